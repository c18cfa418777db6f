package com.solletix.core.library.forms

/**
 * Why a field's value was refused. The companion is the plain "invalid value" error.
 */
open class ValidationError {

    companion object : ValidationError()

    /**
     * The shop's server refused the value, with its message and, when it has one, a suggestion.
     */
    class ServerSideValidationError(val message: String?, val suggestion: String?) : ValidationError()
}
