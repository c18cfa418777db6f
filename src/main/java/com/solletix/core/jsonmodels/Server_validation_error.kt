package com.solletix.core.jsonmodels

import com.google.gson.annotations.SerializedName

/**
 * One refusal: its code (such as "duplicate"), the server's name of the field, a message and a
 * suggested value.
 */
class Server_validation_error(
    @SerializedName("code")
    val code: String?,
    @SerializedName("field")
    val field: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("suggestion")
    val suggestion: String?
)
