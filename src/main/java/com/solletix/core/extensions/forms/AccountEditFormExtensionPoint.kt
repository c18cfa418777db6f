package com.solletix.core.extensions.forms

import javax.inject.Inject

class AccountEditFormExtensionPoint @Inject constructor() : FormExtensionPoint() {

    companion object {
        /**
         * The edit form's country field, holding an upper-case ISO country code.
         */
        const val COUNTRY_FIELD_KEY = "countryCode"
    }
}
