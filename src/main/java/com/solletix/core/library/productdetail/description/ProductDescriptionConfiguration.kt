package com.solletix.core.library.productdetail.description

/**
 * One row of a product's description; rows are shown in ascending sort hint order.
 */
interface ProductDescriptionConfiguration {
    val id: String
    val sortHint: Int
}
