package com.solletix.core.models.catalog.products

/**
 * What the app knows of a product: its SKU, its name and its custom attributes by id.
 */
class ProductInfo(
    val sku: String,
    val name: String,
    private val customAttributes: Map<String, String?> = emptyMap()
) {
    fun getCustomAttributeString(attributeId: String): String? = customAttributes[attributeId]
}
