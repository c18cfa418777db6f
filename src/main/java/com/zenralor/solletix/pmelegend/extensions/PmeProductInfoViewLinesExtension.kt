/*
 * Removes the "line_primary" unit from product info views in every situation except detail items
 * and cart items. All the work happens in install. bindViewModel subscribes to nothing and returns
 * an empty disposable, so there is nothing to release.
 */
package com.zenralor.solletix.pmelegend.extensions

import com.solletix.core.extensions.ProductInfoViewExtension
import com.solletix.core.extensions.ProductInfoViewExtensionPoint
import com.solletix.core.viewmodels.ProductInfoViewModel
import io.reactivex.rxjava3.disposables.Disposable

class PmeProductInfoViewLinesExtension : ProductInfoViewExtension {

    override fun install(extensionPoint: ProductInfoViewExtensionPoint) {
        if (extensionPoint.viewSituation != ProductInfoViewExtensionPoint.Situation.DETAIL_ITEM &&
            extensionPoint.viewSituation != ProductInfoViewExtensionPoint.Situation.CART_ITEM
        ) {
            extensionPoint.linesManager.removeUnit("line_primary")
        }
    }

    override fun bindViewModel(viewModel: ProductInfoViewModel): Disposable {
        return Disposable.empty()
    }
}
