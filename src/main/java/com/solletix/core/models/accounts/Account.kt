package com.solletix.core.models.accounts

import com.google.gson.annotations.SerializedName

/**
 * An account as the shop's server gives it.
 */
data class Account(
    val id: String?,
    @SerializedName("firstname") val firstName: String?,
    @SerializedName("lastname") val lastName: String?,
    @SerializedName("handle") val email: String?
)
