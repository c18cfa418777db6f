package com.solletix.core.viewmodels.accounts

import com.solletix.core.library.forms.Form
import com.solletix.core.models.accounts.CreateAccount

class AccountCreationForm : Form<CreateAccount>(listOf("firstName", "lastName", "email", "password")) {

    override fun createModel(values: Map<String, Any?>): CreateAccount = CreateAccount(
        values["firstName"] as String?,
        values["lastName"] as String?,
        values["email"] as String?,
        values["password"] as String?
    )
}
