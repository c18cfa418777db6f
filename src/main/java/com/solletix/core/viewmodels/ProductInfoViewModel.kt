package com.solletix.core.viewmodels

import com.solletix.core.extensions.ProductInfoViewExtension
import com.solletix.core.extensions.ProductInfoViewExtensionPoint
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.models.catalog.products.ProductInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The info lines of a product's view in one situation: a primary line and a secondary line from
 * the store configuration, less the units the extensions removed.
 */
class ProductInfoViewModel(
    private val storeConfiguration: StoreConfiguration,
    extensionManager: ExtensionManager<ProductInfoViewExtensionPoint, ProductInfoViewExtension>,
    situation: ProductInfoViewExtensionPoint.Situation
) {

    private val extensionPoint = ProductInfoViewExtensionPoint(situation)

    private val extensionBindings = CompositeDisposable()

    init {
        extensionManager.loadExtensions(extensionPoint)
            .filterIsInstance<ProductInfoViewExtension>()
            .forEach { extensionBindings.add(it.bindViewModel(this)) }
    }

    /**
     * The texts of the lines shown for the product, in order; a unit without text shows no line.
     */
    fun lines(productInfo: ProductInfo): List<String> =
        listOf(
            LINE_PRIMARY to storeConfiguration.getPrimaryProductText(productInfo),
            LINE_SECONDARY to storeConfiguration.getSecondaryProductText(productInfo)
        )
            .filter { (unitId, text) -> unitId !in extensionPoint.linesManager.removedUnits && !text.isNullOrEmpty() }
            .map { it.second!! }

    fun unbind() {
        extensionBindings.dispose()
    }

    companion object {
        const val LINE_PRIMARY = "line_primary"
        const val LINE_SECONDARY = "line_secondary"
    }
}
