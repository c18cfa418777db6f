/*
 * Puts a PmeValidator on both the billing and the shipping copy of each address field in the
 * native checkout form. The extension point's keys carry the section prefix. Each validator gets
 * the bare field name, so it finds its rule, plus the prefix as its NativeCheckout type, so it can
 * read the matching country code for postal codes.
 */
package com.zenralor.solletix.pmelegend.extensions

import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtension
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint

class PmeNativeCheckoutAddressFormExtension : NativeCheckoutAddressFormExtension {

    override fun install(extensionPoint: NativeCheckoutAddressFormExtensionPoint) {
        for (formField in FIELDS) {
            extensionPoint.replaceValidator(
                BILLING_PREFIX + formField,
                PmeValidator(formField, PmeValidator.ExtensionType.NativeCheckout(BILLING_PREFIX))
            )
            extensionPoint.replaceValidator(
                SHIPPING_PREFIX + formField,
                PmeValidator(formField, PmeValidator.ExtensionType.NativeCheckout(SHIPPING_PREFIX))
            )
        }
    }

    companion object {
        private val FIELDS = arrayOf(
            "firstName",
            "lastName",
            "street",
            "city",
            "postalCode",
            "telephone",
            "houseNumber",
            "houseNumberAddition",
            "company"
        )

        /**
         * These must equal the literals PmeValidator switches on; any other prefix leaves postal
         * codes unchecked.
         */
        private const val BILLING_PREFIX = "billing_"
        private const val SHIPPING_PREFIX = "shipping_"
    }
}
