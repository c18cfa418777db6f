package com.solletix.core.extensions.forms

import com.solletix.core.library.extensions.ExtensionPoint
import com.solletix.core.library.forms.Validator

/**
 * A form's extension point: extensions give fields their validators, which replace the form's
 * own.
 */
abstract class FormExtensionPoint : ExtensionPoint {

    val validators = LinkedHashMap<String, Validator>()

    fun replaceValidator(fieldKey: String, validator: Validator) {
        validators[fieldKey] = validator
    }
}
