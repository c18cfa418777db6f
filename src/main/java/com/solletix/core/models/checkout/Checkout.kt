/*
 * An empty class whose only member is an empty nested class, CheckoutTotalsState.
 */
package com.solletix.core.models.checkout

class Checkout {
    class CheckoutTotalsState
}
