package com.solletix.core.jsonmodels

import com.google.gson.annotations.SerializedName

/**
 * The shop server's answer to an account it refused to create.
 */
class Create_account_error(
    @SerializedName("_errors")
    val _errors: List<Server_validation_error>?
)
