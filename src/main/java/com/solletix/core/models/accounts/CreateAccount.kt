package com.solletix.core.models.accounts

/**
 * A new account as the account creation form sends it to the shop.
 */
data class CreateAccount(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val password: String?,
    val checkoutPrefill: AccountCreationInfo? = null
) {
    fun withCheckoutPrefill(creationInfo: AccountCreationInfo): CreateAccount = copy(checkoutPrefill = creationInfo)
}
