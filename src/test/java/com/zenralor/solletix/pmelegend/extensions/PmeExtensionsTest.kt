/*
 * Tests the PME extensions against the core extension points through an ExtensionManager built
 * from the current store's configuration. loaded() loads a point's extensions and returns the
 * point itself, so a test can read what they installed on it: validators, removed line units or
 * labels. accepts() runs a single field validator, where null means valid. The tests cover which
 * extension class each point gets, the account form rules, postal codes checked by country, and
 * labels built from product attributes.
 */
package com.zenralor.solletix.pmelegend.extensions

import com.solletix.core.extensions.ProductDescriptionExtensionPoint
import com.solletix.core.extensions.ProductImageAnnotationsExtensionPoint
import com.solletix.core.extensions.ProductImageAnnotationsExtensionPoint.Label
import com.solletix.core.extensions.ProductInfoViewExtensionPoint
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint
import com.solletix.core.extensions.forms.AccountEditFormExtensionPoint
import com.solletix.core.extensions.forms.FormExtensionPoint
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint
import com.solletix.core.library.extensions.Extension
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.extensions.ExtensionPoint
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.catalog.products.ProductInfo
import com.solletix.core.viewmodels.accounts.AccountCreationForm
import com.zenralor.solletix.pmelegend.PmeApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PmeExtensionsTest {

    private val application = RuntimeEnvironment.getApplication() as PmeApplication
    private val resources = Resources(application)
    private val manager = ExtensionManager<ExtensionPoint, Extension<*>>(application.currentStore!!.storeConfiguration)

    /**
     * loadExtensions returns the extensions it loaded, but this helper drops them and keeps only
     * the point they changed.
     */
    private fun <P : ExtensionPoint> loaded(point: P): P = point.also { manager.loadExtensions(it) }

    /**
     * The value is also placed in the map under its own field, overriding any entry there.
     * getValue throws when the field has no validator, so a missing rule fails the test instead of
     * passing it.
     */
    private fun FormExtensionPoint.accepts(field: String, value: String, values: Map<String, Any?> = emptyMap()) =
        validators.getValue(field).validate(value, values + (field to value)) == null

    @Test
    fun eachPointGetsAndInstallsItsPmeExtensions() {
        val forms = listOf(AccountCreationFormExtensionPoint(), AccountEditFormExtensionPoint(), NativeCheckoutAddressFormExtensionPoint())
        val listItem = ProductInfoViewExtensionPoint(ProductInfoViewExtensionPoint.Situation.LIST_ITEM)
        val expected = mapOf(
            forms[0] to PmeFormExtension::class.java,
            forms[1] to PmeFormExtension::class.java,
            forms[2] to PmeNativeCheckoutAddressFormExtension::class.java,
            listItem to PmeProductInfoViewLinesExtension::class.java,
            ProductImageAnnotationsExtensionPoint(resources, ProductInfo("1", "Shirt")) to PmeProductLabelExtension::class.java,
            ProductDescriptionExtensionPoint(resources) to PmeProductDescriptionExtension::class.java
        )

        // For each point, loading must give exactly one extension, of the expected class.
        for ((point, extension) in expected) {
            assertEquals(listOf(extension), manager.loadExtensions(point).map { it.javaClass })
        }
        // These are the validator counts after loading. The checkout form has twice as many
        // because its keys carry billing_ and shipping_ prefixes, as the tests below show.
        assertEquals(listOf(9, 9, 18), forms.map { it.validators.size })
        // In the LIST_ITEM situation, the line extension removes just the line_primary unit.
        assertEquals(setOf("line_primary"), listItem.linesManager.removedUnits)
    }

    @Test
    fun accountCreationFormGetsThePmeRules() {
        val point = loaded(AccountCreationFormExtensionPoint())
        val form = AccountCreationForm().also { point.updateForm(it) }

        // The other fields hold valid values, so any error key can only come from firstName.
        fun firstNameErrors(firstName: String) = form.state(mapOf("firstName" to firstName, "lastName" to "Smit", "email" to "a@b.nl", "password" to "secret123")).errors.keys
        // A digit and 21 characters are both refused, while a hyphenated name passes.
        assertEquals(listOf(setOf("firstName"), setOf("firstName"), emptySet()), listOf("J0hn", "a".repeat(21), "Anne-Sophie").map(::firstNameErrors))
        // House numbers must be digits only: "12" passes and "12a" fails.
        assertEquals(listOf(true, false), listOf("12", "12a").map { point.accepts("houseNumber", it) })
        assertEquals(listOf(true, false), listOf("+31 6 1234", "06-1234").map { point.accepts("telephone", it) })
        // "1234 ab" is accepted with a lowercase suffix, while five digits are refused when no
        // country is given.
        assertEquals(listOf(true, false), listOf("1234 ab", "12345").map { point.accepts("postalCode", it) })
    }

    @Test
    fun postalCodesFollowTheFormsOrSectionsCountryAndAnUnlistedOneIsUnchecked() {
        val edit = loaded(AccountEditFormExtensionPoint())
        val country = AccountEditFormExtensionPoint.COUNTRY_FIELD_KEY
        // Under the country field DE, five digits pass and the Dutch format fails.
        assertEquals(listOf(true, false), listOf("12345", "1234 AB").map { edit.accepts("postalCode", it, mapOf(country to "DE")) })
        // FR has no rule, so any text is accepted for it.
        assertEquals(true, edit.accepts("postalCode", "75001 Paris", mapOf(country to "FR")))

        val checkout = loaded(NativeCheckoutAddressFormExtensionPoint())
        // Each section is checked against its own country code: BE needs four digits and PL needs
        // the 12-345 format.
        val values = mapOf<String, Any?>("billing_countryCode" to "BE", "shipping_countryCode" to "PL")
        assertEquals(listOf(true, false), listOf("1000", "12-345").map { checkout.accepts("billing_postalCode", it, values) })
        assertEquals(listOf(true, false), listOf("12-345", "1000").map { checkout.accepts("shipping_postalCode", it, values) })
        // GB has no rule, so the check is skipped.
        assertEquals(true, checkout.accepts("billing_postalCode", "SW1A 1AA", mapOf("billing_countryCode" to "GB")))
        // With no values given at all, a letter in the house number is still refused.
        assertEquals(false, checkout.accepts("shipping_houseNumber", "1a"))
    }

    @Test
    fun labelsFromTheLabelAttributesWithTheThemesClasses() {
        fun labels(attributes: Map<String, String?>) = loaded(ProductImageAnnotationsExtensionPoint(resources, ProductInfo("1", "Shirt", attributes))).labels

        // Only label_ attributes give labels, and the key's suffix becomes the second class.
        // "label_new" is dropped because its value is the text "null". Labels follow the map's
        // order.
        assertEquals(
            listOf(Label("PME 333", listOf("annotation_label", "pme333_label")), Label("-30%", listOf("annotation_label", "sale_label"))),
            labels(mapOf("label_pme333" to "PME 333", "label_sale" to "-30%", "label_new" to "null"))
        )
        // A product with no label_ attributes gets no labels.
        assertEquals(emptyList<Label>(), labels(mapOf("info_tab_care_url" to "c")))
    }
}
