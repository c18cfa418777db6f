package com.solletix.core.extensions

import com.solletix.core.library.extensions.ExtensionPoint

/**
 * A product's info view in one situation, with the lines it shows.
 */
class ProductInfoViewExtensionPoint(val viewSituation: Situation) : ExtensionPoint {

    val linesManager = LinesManager()

    enum class Situation { LIST_ITEM, DETAIL_ITEM, CART_ITEM }

    class LinesManager {
        val removedUnits = mutableSetOf<String>()

        fun removeUnit(unitId: String) {
            removedUnits.add(unitId)
        }
    }
}
