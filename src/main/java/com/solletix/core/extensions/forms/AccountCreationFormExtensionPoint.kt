package com.solletix.core.extensions.forms

import com.solletix.core.library.forms.Form
import com.solletix.core.models.accounts.CreateAccount
import javax.inject.Inject

class AccountCreationFormExtensionPoint @Inject constructor() : FormExtensionPoint() {

    /**
     * Puts the validators the extensions gave on the form, in place of its own.
     */
    fun updateForm(form: Form<CreateAccount>) {
        validators.forEach { (fieldKey, validator) -> form.setValidator(fieldKey, validator) }
    }

    /**
     * Extensions get the account creation component's children once it is built; the installed
     * ones change only validators.
     */
    fun updateComponent(childMap: MutableMap<String, Any>, formState: Form<CreateAccount>.State) {
    }
}
