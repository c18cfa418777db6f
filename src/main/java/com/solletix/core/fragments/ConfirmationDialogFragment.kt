package com.solletix.core.fragments

import androidx.fragment.app.DialogFragment

/**
 * Shows a confirmation dialog.
 */
class ConfirmationDialogFragment : DialogFragment()
