/*
 * Extensions installed on a ProductInfoViewExtensionPoint that also bind to a
 * ProductInfoViewModel, handing back a Disposable.
 */
package com.solletix.core.extensions

import com.solletix.core.library.extensions.Extension
import com.solletix.core.viewmodels.ProductInfoViewModel
import io.reactivex.rxjava3.disposables.Disposable

interface ProductInfoViewExtension : Extension<ProductInfoViewExtensionPoint> {
    fun bindViewModel(viewModel: ProductInfoViewModel): Disposable
}
