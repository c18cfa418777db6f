package com.solletix.core.viewmodels.helpers.navigationrequests

/**
 * A screen model's request to go somewhere.
 */
interface NavigationRequest
