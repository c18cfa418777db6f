/*
 * Adds label annotations to a product image: for each of three custom product attributes with
 * text, one label with that text, the shared annotation class and the attribute's own label class,
 * added in list order.
 */
package com.zenralor.solletix.pmelegend.extensions

import com.solletix.core.extensions.ProductImageAnnotationsExtensionPoint
import com.solletix.core.library.extensions.Extension
import com.zenralor.solletix.pmelegend.R

class PmeProductLabelExtension : Extension<ProductImageAnnotationsExtensionPoint> {

    override fun install(extensionPoint: ProductImageAnnotationsExtensionPoint) {
        val resources = extensionPoint.resources
        val annotationClass = resources.getString(R.string.theme_identifier_class_annotation_label)
        // The label attributes hold the label's text; a missing, blank or "null" one shows no label.
        for ((attributeId, labelClassResId) in LABELS) {
            val text = extensionPoint.productInfo.getCustomAttributeString(attributeId)
            if (!text.isNullOrBlank() && text != "null") {
                extensionPoint.addLabel(text, annotationClass, resources.getString(labelClassResId))
            }
        }
    }

    companion object {
        /**
         * Attribute id paired with its label class resource; a product with sale and new text gets
         * two labels, sale first.
         */
        private val LABELS = listOf(
            "label_pme333" to R.string.theme_identifier_class_pme333_label,
            "label_sale" to R.string.theme_identifier_class_sale_label,
            "label_new" to R.string.theme_identifier_class_new_label
        )
    }
}
