package com.solletix.core.extensions

import com.solletix.core.library.extensions.ExtensionPoint
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.catalog.products.ProductInfo

/**
 * The annotations over one product's image: the labels the extensions add, each with its text and
 * the theme class identifiers that style it.
 */
class ProductImageAnnotationsExtensionPoint(val resources: Resources, val productInfo: ProductInfo) : ExtensionPoint {

    val labels = mutableListOf<Label>()

    fun addLabel(text: String, vararg classIdentifiers: String) {
        labels.add(Label(text, classIdentifiers.toList()))
    }

    data class Label(val text: String, val classIdentifiers: List<String>)
}
