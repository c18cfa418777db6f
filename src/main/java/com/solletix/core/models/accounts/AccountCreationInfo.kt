package com.solletix.core.models.accounts

/**
 * What a finished checkout knows of a guest, sent with the account it creates afterwards.
 */
data class AccountCreationInfo(val orderId: String)
