/*
 * Declares CheckoutAnalyticsData, a class with no constructor parameters and no members.
 */
package com.solletix.core.models.checkout

class CheckoutAnalyticsData
