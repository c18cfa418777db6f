package com.solletix.core.viewmodels.helpers.navigationrequests

/**
 * To the account screen.
 */
object AccountMainNavigationRequest : NavigationRequest
