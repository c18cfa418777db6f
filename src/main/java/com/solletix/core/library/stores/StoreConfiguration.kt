package com.solletix.core.library.stores

import com.solletix.core.library.extensions.Extension
import com.solletix.core.library.extensions.ExtensionPoint
import com.solletix.core.models.catalog.products.ProductInfo
import java.util.Locale

/**
 * What a merchant build sets: its identity, its features and the extensions it adds per extension
 * point.
 */
abstract class StoreConfiguration(val buildType: BuildType) {

    enum class BuildType { DEBUG, RELEASE }

    abstract fun showCartBadgeWhenEmpty(): Boolean

    /**
     * The core adds no extensions of its own.
     */
    open fun getExtensions(extensionPoint: ExtensionPoint): List<@JvmWildcard Extension<*>> = emptyList()

    abstract fun getMagentoPriceLocale(): Locale

    abstract fun getBuildSupportsNativeCheckout(): Boolean

    abstract fun getMerchantIdentifier(): String

    abstract fun buildSupportsFeatureFreeBonusProducts(): Boolean

    abstract fun getVersionName(): String

    abstract fun buildSupportsFeatureNativeOrderHistory(): Boolean

    abstract fun getPrimaryProductText(productInfo: ProductInfo): String?

    abstract fun getSecondaryProductText(productInfo: ProductInfo): String?

    open fun getTermsAndConditionsUrl(): String? = null

    open fun isLoyaltyFeatureEnabled(): Boolean = false

    open fun getGDPRDataCollectionReasonIndices(): IntArray = intArrayOf(1, 2)
}
