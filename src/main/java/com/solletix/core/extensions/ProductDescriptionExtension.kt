package com.solletix.core.extensions

import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext
import com.solletix.core.library.extensions.Extension
import com.solletix.core.library.productdetail.description.ProductDescriptionConfiguration
import com.solletix.core.models.catalog.products.ProductInfo

/**
 * Adds rows to a product's description.
 */
interface ProductDescriptionExtension : Extension<ProductDescriptionExtensionPoint> {

    fun getItems(
        productInfo: ProductInfo,
        productPurchaseContext: ProductPurchaseContext?
    ): Collection<ProductDescriptionConfiguration>

    /**
     * A row that opens a page: its title, and the URL of the page.
     */
    data class RowDescriptionConfiguration(
        override val id: String,
        override val sortHint: Int,
        val maxLines: Int,
        val title: String,
        val url: String
    ) : ProductDescriptionConfiguration
}
