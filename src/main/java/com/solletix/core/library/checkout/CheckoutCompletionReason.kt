/*
 * An enum that declares no constants; AnalyticsTracker.eventCheckoutFailed takes it.
 */
package com.solletix.core.library.checkout

enum class CheckoutCompletionReason
