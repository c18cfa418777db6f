package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.viewmodels.ConfirmationDialogViewModel

/**
 * Asks for a confirmation dialog with these settings.
 */
data class ConfirmationDialogRequest(val settings: ConfirmationDialogViewModel.Settings)
