/*
 * Navigation request wrapping InAppBrowserViewModel settings; equality compares those settings.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.viewmodels.InAppBrowserViewModel

data class InAppBrowserRequest(val settings: InAppBrowserViewModel.Settings) : NavigationRequest
