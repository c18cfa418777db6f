package com.solletix.core.library.forms

/**
 * A form: its fields, in order, each with the validator it is checked with, and the model it
 * builds from their values.
 */
abstract class Form<M : Any>(val fieldKeys: List<String>) {

    private val validators = LinkedHashMap<String, Validator>()

    fun setValidator(fieldKey: String, validator: Validator) {
        validators[fieldKey] = validator
    }

    fun getValidator(fieldKey: String): Validator? = validators[fieldKey]

    protected abstract fun createModel(values: Map<String, Any?>): M

    fun state(values: Map<String, Any?>): State = State(values)

    /**
     * The form's values at one moment. errors are the errors to show: the fields' own once they
     * are to be shown, and those the shop's server gave.
     */
    inner class State @JvmOverloads constructor(
        val rawValues: Map<String, Any?>,
        val showsValidationErrors: Boolean = true,
        val serverErrors: Map<String, ValidationError> = emptyMap()
    ) {

        val model: M
            get() = createModel(rawValues)

        private val validationErrors: Map<String, ValidationError> = fieldKeys
            .mapNotNull { key -> validators[key]?.validate(rawValues[key], rawValues)?.let { key to it } }
            .toMap()

        val errors: Map<String, ValidationError> =
            (if (showsValidationErrors) validationErrors else emptyMap()) + serverErrors

        val isValid: Boolean
            get() = validationErrors.isEmpty()
    }

    class KEYS {
        companion object {
            private val SERVER_FIELDS = mapOf(
                "firstname" to "firstName",
                "lastname" to "lastName",
                "handle" to "email"
            )

            /**
             * The form key of a field the shop's server names; a name it doesn't know stays as it
             * is, and null is the empty key.
             */
            fun parseServerFields(field: String?): String = field?.let { SERVER_FIELDS[it] ?: it } ?: ""
        }
    }
}
