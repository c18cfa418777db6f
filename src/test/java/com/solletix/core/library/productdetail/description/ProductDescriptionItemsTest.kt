/*
 * Checks that ProductDescriptionItems turns a product's info-tab attributes into description rows
 * through the store's extensions, with the Pme store configuration as the base. items() wires real
 * Resources and an ExtensionManager for the given configuration, then asks for the rows of one
 * fixed product with no purchase context.
 */
package com.solletix.core.library.productdetail.description

import com.solletix.core.extensions.ProductDescriptionExtension
import com.solletix.core.extensions.ProductDescriptionExtension.RowDescriptionConfiguration
import com.solletix.core.extensions.ProductDescriptionExtensionPoint
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.extensions.ExtensionPoint
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.models.catalog.products.ProductInfo
import com.zenralor.solletix.pmelegend.storeCustomizations.PmeStoreConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProductDescriptionItemsTest {

    /**
     * Fit holds only a space and materials holds the text "null", so neither should yield a row.
     * Care is listed before highlights to show that the result is sorted by hint, not by map
     * order.
     */
    private val product = ProductInfo(
        "1", "Shirt",
        mapOf("info_tab_care_url" to "c", "info_tab_fit_url" to " ", "info_tab_materials_url" to "null", "info_tab_highlights_url" to "h")
    )

    private fun items(configuration: StoreConfiguration) =
        ProductDescriptionItems(Resources(RuntimeEnvironment.getApplication()), ExtensionManager(configuration)).getItems(product, null)

    @Test
    fun rowsForFilledAttributesOnlyInHintOrderWithTitlesFromTheStrings() {
        assertEquals(
            listOf(
                RowDescriptionConfiguration("info_tab_highlights_url", 1100, 1, "Highlights", "h"),
                RowDescriptionConfiguration("info_tab_care_url", 1500, 1, "Care", "c")
            ),
            items(PmeStoreConfiguration())
        )
    }

    @Test
    fun rowsOfSeveralExtensionsAreMergedByHint() {
        val sizeGuide = object : ProductDescriptionExtension {
            override fun install(extensionPoint: ProductDescriptionExtensionPoint) {}
            override fun getItems(productInfo: ProductInfo, productPurchaseContext: ProductPurchaseContext?) =
                listOf(RowDescriptionConfiguration("size_guide", 1200, 1, "Size guide", "s"))
        }
        // Adds the size guide extension to whatever the Pme configuration already returns for any
        // extension point.
        val configuration = object : PmeStoreConfiguration() {
            override fun getExtensions(theExtensionPoint: ExtensionPoint) = super.getExtensions(theExtensionPoint) + sizeGuide
        }

        // The size guide's hint of 1200 places its row between highlights at 1100 and care at
        // 1500.
        assertEquals(listOf("info_tab_highlights_url", "size_guide", "info_tab_care_url"), items(configuration).map { it.id })
    }
}
