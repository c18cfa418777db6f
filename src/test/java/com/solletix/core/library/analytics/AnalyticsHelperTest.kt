/*
 * Checks that Gson writes a JsonProduct to exactly the expected JSON, leaving out its null last
 * argument, and reads that JSON back into an equal product.
 */
package com.solletix.core.library.analytics

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsHelperTest {

    @Test
    fun jsonProductRoundTripsUnderItsSerializedNamesLeavingNullsOut() {
        val product = AnalyticsHelper.JsonProduct("42", "PME-42", "Flight jacket", 199.95, 399.9, 2L, null)

        val json = Gson().toJson(product)

        assertEquals("""{"id":"42","sku":"PME-42","name":"Flight jacket","price":199.95,"value":399.9,"quantity":2}""", json)
        assertEquals(product, Gson().fromJson(json, AnalyticsHelper.JsonProduct::class.java))
    }
}
