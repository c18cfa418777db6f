/*
 * Maps the form's raw values, cast to nullable strings, into a CreateAccount, after a
 * blank-rejecting validator is set on every field key at construction.
 */
package com.solletix.core.viewmodels.accounts

import com.solletix.core.library.forms.Form
import com.solletix.core.library.forms.ValidationError
import com.solletix.core.library.forms.Validator
import com.solletix.core.models.accounts.CreateAccount

/**
 * The account creation form: first name, last name, email and password, each required.
 */
class AccountCreationForm : Form<CreateAccount>(listOf("firstName", "lastName", "email", "password")) {

    init {
        fieldKeys.forEach { setValidator(it, REQUIRED) }
    }

    override fun createModel(values: Map<String, Any?>): CreateAccount = CreateAccount(
        values["firstName"] as String?,
        values["lastName"] as String?,
        values["email"] as String?,
        values["password"] as String?
    )

    private object REQUIRED : Validator {
        // The value's string form decides: null, "" and "  " fail, while "a" or any non-string
        // whose toString is not blank passes.
        override fun validate(value: Any?, values: Map<String, Any?>?): ValidationError? =
            if (value?.toString().isNullOrBlank()) ValidationError else null
    }
}
