package com.solletix.core.extensions.forms

import javax.inject.Inject

/**
 * The native checkout's address form, with a billing and a shipping section whose field keys
 * carry the section's prefix.
 */
class NativeCheckoutAddressFormExtensionPoint @Inject constructor() : FormExtensionPoint() {

    companion object {
        fun billingFieldElementId(field: String): String = "billing_$field"

        fun shippingFieldElementId(field: String): String = "shipping_$field"
    }
}
