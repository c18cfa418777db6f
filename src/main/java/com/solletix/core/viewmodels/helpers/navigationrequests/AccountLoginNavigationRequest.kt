package com.solletix.core.viewmodels.helpers.navigationrequests

/**
 * To the login screen, filled in with what was typed so far.
 */
data class AccountLoginNavigationRequest(
    val email: String?,
    val password: String?,
    val backActionIcon: Int
) : NavigationRequest
