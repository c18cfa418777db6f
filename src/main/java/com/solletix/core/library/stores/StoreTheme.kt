/*
 * Gives a merchant theme its base: a subclass supplies the colours and may register rules, and the
 * defaults here derive corner radius and status bar colour from those colours. The companion's
 * selectors each pick any view whose space-separated tag holds one class identifier, and they
 * serve as rule targets in the two setup rounds that Store runs.
 */
package com.solletix.core.library.stores

import android.content.Context
import android.graphics.Typeface
import android.util.DisplayMetrics
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.views.ProductAnnotationLayout
import com.solletix.core.views.util.ViewUtils

/**
 * A merchant's theme: its colours and the theming rules that style the app's views. The rules are
 * registered in two rounds, the basic rules first and the overrides after them.
 */
abstract class StoreTheme(val metrics: DisplayMetrics, context: Context) {

    /**
     * The corner radius of rounded controls, from the merchant's corner radius factor.
     */
    val defaultCornerRadiusDp: Float
        get() = MAX_CORNER_RADIUS_DP * getMerchantColors().getCornerRadiusFactor()

    /**
     * Called again on each read of defaultCornerRadiusDp and each default statusBarColor call,
     * since nothing here caches the result.
     */
    abstract fun getMerchantColors(): ThemeColors

    /**
     * Empty by default; a subclass adds rules to the engine, which keeps them in the order they
     * were added.
     */
    open fun setupBasicThemingRules(context: Context, engine: ThemingEngine) {
    }

    /**
     * Store runs this after the basic rules, so the rules added here apply later and win over
     * basic rules for the same view.
     */
    open fun setupThemingOverrides(context: Context, engine: ThemingEngine) {
    }

    /**
     * By default, obstructed annotations are moved along the vertical axis.
     */
    open fun axisForMovingAnnotationsWhenObstructed(): ProductAnnotationLayout.ObstructionResolutionAxis =
        ProductAnnotationLayout.ObstructionResolutionAxis.VERTICAL

    /**
     * By default the status bar takes the merchant's title bar colour.
     */
    open fun statusBarColor(): Int = getMerchantColors().titleBarColor()

    /**
     * 60 dp, converted to pixels through ViewUtils on every call.
     */
    open fun getProductInfoViewReservedHeight(): Int = ViewUtils.dpToPx(60f)

    /**
     * Loads the typeface anew from the app's assets on each call; nothing here caches it.
     */
    protected fun fontFromAsset(context: Context, path: String): Typeface = Typeface.createFromAsset(context.assets, path)

    companion object {
        // The factor from ThemeColors scales this maximum, so a factor of 0.5 gives a 5 dp default
        // radius and a factor of 1 gives the full 10 dp.
        private const val MAX_CORNER_RADIUS_DP = 10f

        // Each selector matches a view of any class, so a view tagged "h1 special_label" is picked
        // by both H_1 and SPECIAL_LABEL; @JvmField exposes them as plain static fields to Java.
        @JvmField val H_1 = theme("h1")
        @JvmField val H_2 = theme("h2")
        @JvmField val H_4 = theme("h4")
        @JvmField val H_5 = theme("h5")
        @JvmField val PARAGRAPH = theme("paragraph")
        @JvmField val FOOTNOTE = theme("footnote")
        @JvmField val PRODUCT_TITLE_H_1 = theme("product_title_h1")
        @JvmField val PRODUCT_TITLE_H_2 = theme("product_title_h2")
        @JvmField val LIST_ITEM_LABEL = theme("list_item_label")
        @JvmField val SPECIAL_LABEL = theme("special_label")
        @JvmField val BUTTON_1_1 = theme("button1_1")
        @JvmField val BUTTON_1_2 = theme("button1_2")
        @JvmField val BUTTON_1_3 = theme("button1_3")
        @JvmField val BUTTON_2_2 = theme("button2_2")
        @JvmField val BUTTON_2_3 = theme("button2_3")
        @JvmField val TABS = theme("tabs")
        @JvmField val TOP_BAR = theme("top_bar")
        @JvmField val SEPARATOR = theme("separator")
        @JvmField val CART_BUTTON = theme("cart_button")
        @JvmField val CARD_HEADER = theme("card_header")
        @JvmField val BOTTOM_CATEGORY_NAVIGATION_TAB_ITEM_TEXT = theme("bottom_category_navigation_tab_item_text")
        @JvmField val BOTTOM_CATEGORY_NAVIGATION_TABS = theme("bottom_category_navigation_tabs")
        @JvmField val FILTER_BUTTON = theme("filter_button")
        @JvmField val DIALOG = theme("dialog")
        @JvmField val DIVIDER = theme("divider")
        // These two identifiers carry a modifier_ prefix that the constant names lack, so a view's
        // tag must use the prefixed form.
        @JvmField val CART_SECONDARY_LINES = theme("modifier_cart_secondary_lines")
        @JvmField val CART_PRIMARY_LINES = theme("modifier_cart_primary_lines")
        @JvmField val COLLAPSING_TOOLBAR_LAYOUT = theme("collapsing_toolbar_layout")

        // Builds a selector with no view class and no id, so only the one class identifier is
        // checked.
        private fun theme(classIdentifier: String): Selector = Selector.Builder.sel().c(classIdentifier).build()
    }
}
