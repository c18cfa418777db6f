/*
 * A memberless class; AnalyticsTracker.eventCartUpdated takes an instance of it.
 */
package com.solletix.core.library.cart

class CartCoordinator
