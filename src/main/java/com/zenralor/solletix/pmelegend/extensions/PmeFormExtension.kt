/*
 * Installs a PmeValidator for each of nine name and address fields on a form extension point,
 * replacing the validator that field had before.
 */
package com.zenralor.solletix.pmelegend.extensions

import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint
import com.solletix.core.extensions.forms.FormExtension
import com.solletix.core.extensions.forms.FormExtensionPoint

class PmeFormExtension : FormExtension<FormExtensionPoint> {

    override fun install(extensionPoint: FormExtensionPoint) {
        // Account creation maps to AccountCreate, which checks postal codes against the NL rule.
        // Any other point, not only edit forms, falls to AccountEdit, which reads the country from
        // the submitted values.
        val type = when (extensionPoint) {
            is AccountCreationFormExtensionPoint -> PmeValidator.ExtensionType.AccountCreate
            else -> PmeValidator.ExtensionType.AccountEdit
        }
        for (formField in FIELDS) {
            extensionPoint.replaceValidator(formField, PmeValidator(formField, type))
        }
    }

    companion object {
        /**
         * These keys must match what PmeValidator looks up. "postalCode" has no FORM_FIELD_RULES
         * entry and is checked per country instead.
         */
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
    }
}
