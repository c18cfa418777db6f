/*
 * Checks which lines ProductInfoViewModel shows for a product in each situation, under the current
 * store's configuration.
 */
package com.solletix.core.viewmodels

import com.solletix.core.extensions.ProductInfoViewExtensionPoint.Situation
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.models.catalog.products.ProductInfo
import com.zenralor.solletix.pmelegend.PmeApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProductInfoViewModelTest {

    @Test
    fun skuAndNameInDetailAndCartItemsNameOnlyInAListItem() {
        val configuration = (RuntimeEnvironment.getApplication() as PmeApplication).currentStore!!.storeConfiguration
        val product = ProductInfo("1001-BLK", "Flight jacket")

        // Builds one view model per Situation value and keys its lines by that situation. Detail
        // and cart items are expected to show the SKU followed by the name, while list items show
        // only the name.
        val lines = Situation.values().associateWith {
            ProductInfoViewModel(configuration, ExtensionManager(configuration), it).lines(product)
        }

        assertEquals(listOf("1001-BLK", "Flight jacket"), lines[Situation.DETAIL_ITEM])
        assertEquals(listOf("1001-BLK", "Flight jacket"), lines[Situation.CART_ITEM])
        assertEquals(listOf("Flight jacket"), lines[Situation.LIST_ITEM])
    }
}
