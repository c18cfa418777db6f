/*
 * Builds description rows for a product's detail view from five custom attributes that hold URLs.
 * install must run before getItems, because addRow reads the captured resources for the row
 * titles. Each attribute with a usable value yields one row, keyed by the attribute id, with a
 * fixed sort hint and a localized title; the others are skipped.
 */
package com.zenralor.solletix.pmelegend.extensions

import com.solletix.core.extensions.ProductDescriptionExtension
import com.solletix.core.extensions.ProductDescriptionExtensionPoint
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext
import com.solletix.core.library.productdetail.description.ProductDescriptionConfiguration
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.catalog.products.ProductInfo
import com.zenralor.solletix.pmelegend.R

class PmeProductDescriptionExtension : ProductDescriptionExtension {

    /**
     * Reading this before install throws, but only once a row is actually added.
     */
    private lateinit var resources: Resources

    override fun install(extensionPoint: ProductDescriptionExtensionPoint) {
        resources = extensionPoint.resources
    }

    override fun getItems(
        productInfo: ProductInfo,
        productPurchaseContext: ProductPurchaseContext?
    ): Collection<ProductDescriptionConfiguration> {
        val items = mutableListOf<ProductDescriptionConfiguration>()
        // Sort hints rise by 100 in the order the rows are added, so highlights (1100) sorts
        // before care (1500).
        addRow(items, productInfo, "info_tab_highlights_url", 1100, R.string.product_description_list_highlights)
        addRow(items, productInfo, "info_tab_features_url", 1200, R.string.product_description_list_features)
        addRow(items, productInfo, "info_tab_fit_url", 1300, R.string.product_description_list_fit)
        addRow(items, productInfo, "info_tab_materials_url", 1400, R.string.product_description_list_materials)
        addRow(items, productInfo, "info_tab_care_url", 1500, R.string.product_description_list_care)
        return items
    }

    private fun addRow(
        items: MutableList<ProductDescriptionConfiguration>,
        productInfo: ProductInfo,
        urlAttrId: String,
        sortHint: Int,
        titleResId: Int
    ): MutableList<ProductDescriptionConfiguration> {
        val url = productInfo.getCustomAttributeString(urlAttrId)
        // Rejects null, empty and whitespace-only values, and the literal text "null", so an
        // attribute stored as that string adds no row.
        if (!url.isNullOrBlank() && url != "null") {
            val title = resources.getString(titleResId)
            items.add(ProductDescriptionExtension.RowDescriptionConfiguration(urlAttrId, sortHint, 1, title, url))
        }
        return items
    }
}
