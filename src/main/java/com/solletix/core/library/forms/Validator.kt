package com.solletix.core.library.forms

/**
 * Checks one field's value; values holds every field of the form, for rules that depend on
 * another field.
 */
interface Validator {
    fun validate(value: Any?, values: Map<String, Any?>?): ValidationError?
}
