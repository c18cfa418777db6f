/*
 * Holds Gson-annotated data shapes for analytics, with each property mapped to the JSON key of the
 * same name.
 */
package com.solletix.core.library.analytics

import com.google.gson.annotations.SerializedName

/**
 * Analytics helper classes to fit with Json
 */
class AnalyticsHelper {
    /**
     * Every field is nullable, so a JSON object missing any key still deserializes and leaves that
     * field null.
     */
    data class JsonProduct(
        @SerializedName("id")
        var id: String?,

        @SerializedName("sku")
        var sku: String?,

        @SerializedName("name")
        var name: String?,

        @SerializedName("price")
        var price: Double?,

        @SerializedName("value")
        var value: Double?,

        @SerializedName("quantity")
        var quantity: Long?,

        @SerializedName("currency")
        var currency: String?,
    )

}
