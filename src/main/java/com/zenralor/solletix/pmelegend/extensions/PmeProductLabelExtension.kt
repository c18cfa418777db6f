package com.zenralor.solletix.pmelegend.extensions

import com.solletix.core.extensions.ProductImageAnnotationsExtensionPoint
import com.solletix.core.library.extensions.Extension

class PmeProductLabelExtension : Extension<ProductImageAnnotationsExtensionPoint> {

    override fun install(extensionPoint: ProductImageAnnotationsExtensionPoint) {
    }
}
