package com.solletix.core.library.productdetail.description

import com.solletix.core.extensions.ProductDescriptionExtension
import com.solletix.core.extensions.ProductDescriptionExtensionPoint
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.catalog.products.ProductInfo
import javax.inject.Inject

/**
 * The rows of a product's description: those of every loaded description extension, in sort hint
 * order.
 */
class ProductDescriptionItems @Inject constructor(
    resources: Resources,
    extensionManager: ExtensionManager<ProductDescriptionExtensionPoint, ProductDescriptionExtension>
) {

    /**
     * Extensions are loaded only once per instance, when it is built; anything loaded that isn't a
     * ProductDescriptionExtension is dropped.
     */
    private val extensions = extensionManager.loadExtensions(ProductDescriptionExtensionPoint(resources))
        .filterIsInstance<ProductDescriptionExtension>()

    /**
     * sortedBy is stable, so rows with equal sort hints keep their extension's position and that
     * extension's own order; for example, if A gives hints 2 and 1 and B gives 1, the result is
     * A's 1, B's 1, then A's 2.
     */
    fun getItems(productInfo: ProductInfo, productPurchaseContext: ProductPurchaseContext?): List<ProductDescriptionConfiguration> =
        extensions.flatMap { it.getItems(productInfo, productPurchaseContext) }.sortedBy { it.sortHint }
}
