/*
 * Singleton NavigationRequest carrying no data; all uses share one instance.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

object BackRequest : NavigationRequest
