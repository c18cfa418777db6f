package com.zenralor.solletix.pmelegend.extensions

import com.solletix.core.extensions.forms.AccountEditFormExtensionPoint
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint
import com.solletix.core.library.forms.ValidationError
import com.solletix.core.library.forms.Validator
import java.util.regex.Pattern

/**
 * A [Validator] implementation with some PME-specific validation rules for some form fields.
 *
 * @param formField The form field that will be validated.
 * @param extensionType The type of form the [formField] resides in. This affects certain field validation rules.
 */
class PmeValidator(
    private val formField: String,
    private val extensionType: ExtensionType
) : Validator {

    sealed class ExtensionType {
        object AccountCreate : ExtensionType()
        object AccountEdit : ExtensionType()
        data class NativeCheckout(val sectionPrefix: String) : ExtensionType()
    }

    override fun validate(value: Any?, values: Map<String, Any?>?): ValidationError? {
        // Postal codes use a rule keyed by country. A missing or unlisted country yields no regex,
        // and the value then passes.
        val regex: String? = if (formField != "postalCode") {
            FORM_FIELD_RULES[formField]
        } else {
            when (extensionType) {
                is ExtensionType.AccountCreate -> "NL"
                is ExtensionType.AccountEdit -> {
                    (values?.get(AccountEditFormExtensionPoint.COUNTRY_FIELD_KEY) as? String)
                }
                is ExtensionType.NativeCheckout -> {
                    // Any prefix other than "billing_" or "shipping_" gives no rule.
                    when (extensionType.sectionPrefix) {
                        "billing_" -> {
                            (values?.get(NativeCheckoutAddressFormExtensionPoint.billingFieldElementId("countryCode")) as? String)
                        }
                        "shipping_" -> {
                            (values?.get(NativeCheckoutAddressFormExtensionPoint.shippingFieldElementId("countryCode")) as? String)
                        }
                        else -> null
                    }
                }
            }?.let { POSTAL_CODE_FIELD_RULES[it] }
        }

        regex?.let {
            // Values that are neither null nor String always pass. Null is matched as "", so
            // fields allowing 0 characters accept it.
            if ((value == null || value is String) && !matches(value, it)) {
                return ValidationError
            }
        }

        return null
    }

    /**
     * Both flags make matching case-insensitive, so "1234 ab" passes the NL rule like "1234 AB".
     */
    private fun matches(value: String?, regex: String): Boolean =
        Pattern.compile(regex, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            .matcher(value ?: "")
            .matches()

    companion object {
        val FORM_FIELD_RULES: Map<String, String> = mapOf(
            "firstName" to "^[\\p{L}\\s'-]{1,20}\$", // Allow all accented letters, along with common symbols. Max 20 characters long.
            "lastName" to "^[\\p{L}\\s'-]{1,26}\$", // Allow all accented letters, along with common symbols. Max 26 characters long.
            "street" to "^.{1,60}\$", // Max 60 characters long.
            "city" to "^.{1,64}\$", // Max 64 characters long.
            "telephone" to "^[\\d\\+\\,; ]{0,15}\$", // Digits, plus signs, commas, semicolons and spaces. Max 15 characters long.
            "houseNumberAddition" to "^.{0,20}\$", // Max 20 characters long.
            "houseNumber" to "^[0-9]{1,8}\$", // Digits only. Max 8 digits long.
            "company" to "^.{0,49}" // Max 49 characters long.
        )

        // Map lookup is exact, so "nl" finds no rule and the postal code is not checked.
        val POSTAL_CODE_FIELD_RULES: Map<String, String> = mapOf(
            "AT" to "^[0-9]{4}\$",
            "BE" to "^[0-9]{4}\$",
            "CH" to "^[0-9]{4}\$",
            "DE" to "^[0-9]{5}\$",
            "NL" to "^([0-9]{4}) ?[a-zA-Z]{2}\$",
            "PL" to "^[0-9]{2}-[0-9]{3}\$",
            "CZ" to "^[0-9]{3} ?[0-9]{2}\$"
        )
    }
}
