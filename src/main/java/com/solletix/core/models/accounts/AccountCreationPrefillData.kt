/*
 * Holds an optional first name, last name and email, with data class equality and copy.
 */
package com.solletix.core.models.accounts

data class AccountCreationPrefillData(val firstName: String?, val lastName: String?, val email: String?)
