package com.solletix.core.library.forms

/**
 * A failed submit: a message for the whole form, or the errors of single fields.
 */
class Error private constructor(
    val type: Type,
    val message: String?,
    val fieldErrors: Map<String, ValidationError>
) {

    constructor(message: String) : this(Type.MESSAGE, message, emptyMap())

    constructor(type: Type, fieldErrors: Map<String, ValidationError>) : this(type, null, fieldErrors)

    enum class Type { UNKNOWN, MESSAGE, VALIDATION }

    companion object {
        @JvmField
        val UNKNOWN = Error(Type.UNKNOWN, null, emptyMap())
    }
}
