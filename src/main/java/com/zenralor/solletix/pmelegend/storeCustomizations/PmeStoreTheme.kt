/*
 * Registers a store theme's styling rules with a ThemingEngine and supplies the theme's fixed
 * color palette. setupBasicThemingRules and setupThemingOverrides each call the StoreTheme version
 * first. Each then adds rules that pair a selector with a lambda acting on the matched Themable:
 * typeface, text size, caps, colors, padding or visibility. A selector is a named constant, a view
 * class plus string-resource identifiers, or a HierarchySelector of two of these.
 * setupThemingOverrides then calls private helpers grouped by screen area in a fixed order. The
 * four typefaces and the color functions are shared by every lambda, and colors are read each time
 * a lambda runs.
 */
package com.zenralor.solletix.pmelegend.storeCustomizations

import android.content.Context
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils

import com.google.android.material.tabs.TabLayout
import com.solletix.core.library.stores.StoreTheme
import com.solletix.core.library.stores.ThemeColors
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.selectors.HierarchySelector
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.themables.Themable
import com.solletix.core.library.util.StatefulColorUtils
import com.solletix.core.ui.Button
import com.solletix.core.ui.IconButton
import com.solletix.core.ui.TextInputLayout
import com.solletix.core.views.ProductAnnotationLayout
import com.solletix.core.views.util.ViewUtils
import com.zenralor.solletix.pmelegend.R
import com.viewpagerindicator.CirclePageIndicator

/**
 * The class implements ThemeColors itself, so the color overrides at the end serve as its palette
 * and getMerchantColors can return the theme. The DisplayMetrics and Context go straight to the
 * StoreTheme constructor.
 */
class PmeStoreTheme(metrics: DisplayMetrics, context: Context) : StoreTheme(metrics, context), ThemeColors {

    /**
     * Kotlin runs these property initializers in declaration order after the StoreTheme
     * constructor returns, so the typefaces exist only for code running after construction. Each
     * one is loaded once through fontFromAsset from the given asset path and then captured by the
     * rule lambdas.
     */
    private val oswaldNormal: Typeface = fontFromAsset(context, "fonts/oswald_regular.ttf")
    /**
     * Only the current and original price labels and the order-history h3 labels use this light
     * weight. Every other Oswald rule uses oswaldNormal, mostly through setOswaldCaps.
     */
    private val oswaldLight: Typeface = fontFromAsset(context, "fonts/Oswald-Light.ttf")
    private val tahomaNormal: Typeface = fontFromAsset(context, "fonts/tahoma.ttf")
    /**
     * Used only by the annotation label rule in setupThemingOverrides.
     */
    private val universLtsBold: Typeface = fontFromAsset(context, "fonts/UniversLTStd-BoldCn.otf")

    /**
     * The base rules are added before the store-specific ones below. In each addRule call the
     * second argument is a lambda whose parameter is the Themable matched by the selector.
     */
    override fun setupBasicThemingRules(context: Context, engine: ThemingEngine) {
        super.setupBasicThemingRules(context, engine)

        // H_1 gets only a typeface here. Its sizes are set only by the three home-wall tile rules
        // in setupThemingOverrides: 15 for small, 23 for medium and 34 for large tiles.
        engine.addRule(H_1) { it.setTypeface(tahomaNormal) }
        // setOswaldCaps sets oswaldNormal and all caps. Other rules give H_2 a size of 18 inside
        // the notify-me popover and 20 under the accounts main header.
        engine.addRule(H_2) {  themable ->
            setOswaldCaps(themable)
            themable.setTextSize(16f)
        }
        engine.addRule(H_5) {themable ->
            themable.setTypeface(tahomaNormal)
            themable.setForegroundColor(textColor2())
        }

        // setLineSpacing is called as (0, multiplier) here and in the later rules that use 1.3 in
        // the notify-me popover and 1.2 in the order-history detail view.
        engine.addRule(PARAGRAPH) { themable ->
            themable.setTextSize(14f)
            themable.setForegroundColor(textColor1())
            themable.setLineSpacing(0f,1.5f)
        }

        engine.addRule(FOOTNOTE) {themable ->
            themable.setTypeface(tahomaNormal)
        }

        // PRODUCT_TITLE_H_1 uses the lighter textColor2, while PRODUCT_TITLE_H_2 below uses the
        // darker textColor1 with Oswald caps. Inside promotion cards, cartRules gives H_1
        // textColor1 and Oswald caps as well.
        engine.addRule(PRODUCT_TITLE_H_1) {themable ->
            themable.setForegroundColor(textColor2())
            themable.setTextSize(14f)
        }

        engine.addRule(PRODUCT_TITLE_H_2) {themable ->
            setOswaldCaps(themable)
            themable.setForegroundColor(textColor1())
            themable.setTextSize(14f)
        }

        engine.addRule(LIST_ITEM_LABEL) {themable ->
            setOswaldCaps(themable)
            // createDefault receives three colors: textColor2, tintColor1, and textColor2 at half
            // alpha. The alpha is (255f * 0.5f).toInt(): 127.5 truncated to 127, or 0x7F.
            // ColorUtils.setAlphaComponent replaces only the alpha byte, so 0xFFB8B8B8 becomes
            // 0x7FB8B8B8.
            val statefulColor = StatefulColorUtils.createDefault(
                    textColor2(),
                    tintColor1(),
                    ColorUtils.setAlphaComponent(textColor2(), (255f * 0.5f).toInt())
            )
            themable.setForegroundColor(statefulColor)
            themable.setTextSize(15f)
        }

        engine.addRule(SPECIAL_LABEL) {themable ->
            setOswaldCaps(themable)
        }

        // Primary buttons use Oswald caps at 17, the largest button size in this theme.
        engine.addRule(BUTTON_1_1) {themable ->
            setOswaldCaps(themable)
            themable.setTextSize(17f)
        }

        engine.addRule(BUTTON_1_2) {themable ->
            themable.setTypeface(tahomaNormal)
            themable.setForegroundColor(tintColor1())
        }

        // BUTTON_1_3 switches caps off explicitly and uses a smaller 13 in Tahoma.
        engine.addRule(BUTTON_1_3) {themable ->
            themable.setTypeface(tahomaNormal)
            themable.setTextSize(13f)
            themable.setAllCaps(false)
        }

        // BUTTON_2_2 gets only a typeface here. Its color is set per context: textColor1 in
        // product cards, search categories, the product detail action bar and the cart.
        engine.addRule(BUTTON_2_2) {themable ->
            themable.setTypeface(tahomaNormal)
        }

        // The tint is menuBarColor1, which is black and is also what statusBarColor returns.
        engine.addRule(TABS) {themable ->
            themable.setBackgroundTint(menuBarColor1())
        }

        // Matches TextInputLayout views that also carry the text-input-layout identifier.
        // setColors takes five colors: textColor1, then textColor2 three times, and errorColor
        // (0xFFD3523E) last.
        engine.addRule(Selector.Builder.sel(TextInputLayout::class.java).c(context, R.string.theme_identifier_class_text_input_layout).build()) { themable ->
            themable.setColors(textColor1(), textColor2(), textColor2(), textColor2(), errorColor())
            themable.setTypeface(tahomaNormal)
            themable.setTextSize(15f)
        }

        // No view class is given, so any view with the nav-bar-divider identifier matches.
        // View.GONE is the Android constant for a hidden view that also takes no layout space.
        engine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_nav_bar_divider).build()) { themable ->
            themable.setVisibility(View.GONE)
        }

        // Hex literals above 0x7FFFFFFF are Long in Kotlin, and toInt() keeps the low 32 bits,
        // which is the signed ARGB Int used throughout this class. accountsOverrideRules adds a
        // second rule on the same CardView selector with white, so a change to card backgrounds
        // has to consider both rules.
        engine.addRule(Selector.Builder.sel(CardView::class.java).build()) { themable ->
            themable.setBackgroundColor(0xFF38393A.toInt())
        }

    }

    /**
     * Calls super first, then adds inline overrides, then calls the helper groups in order. In
     * every HierarchySelector below, the first selector names the element being styled and the
     * second names a tile, card, bar, view or context identifier. A narrower variant of an earlier
     * rule is therefore written by adding a second selector.
     */
    override fun setupThemingOverrides(context: Context, engine: ThemingEngine) {
        super.setupThemingOverrides(context, engine)

        // The three home-wall tile rules differ only in the tile identifier and the size: small
        // 15, medium 23, large 34.
        engine.addRule(HierarchySelector(
            H_1,
            Selector.Builder
                    .sel()
                    .c(context, R.string.theme_identifier_class_homewall_image_tile_small)
                    .build())) { themable ->
            themable.setTextSize(15f)
        }

        engine.addRule(HierarchySelector(
            H_1,
            Selector.Builder
                    .sel()
                    .c(context, R.string.theme_identifier_class_homewall_image_tile_medium)
                    .build())) { themable ->
            themable.setTextSize(23f)
        }

        engine.addRule(HierarchySelector(
            H_1,
            Selector.Builder
                    .sel()
                    .c(context, R.string.theme_identifier_class_homewall_image_tile_large)
                    .build())) { themable ->
            themable.setTextSize(34f)
        }

        // In a product item view the second-level product title is 15, compared with 14 in the
        // basic PRODUCT_TITLE_H_2 rule.
        engine.addRule(HierarchySelector(
            PRODUCT_TITLE_H_2,
            Selector.Builder
                    .sel()
                    .c(context, R.string.theme_identifier_class_product_item_view)
                    .build())) { themable ->
            themable.setTextSize(15f)
        }

        // Both selectors here are built from identifiers: the primary product label inside the
        // situation-detail item.
        engine.addRule(HierarchySelector(
                Selector.Builder
                        .sel()
                        .c(context, R.string.theme_identifier_class_primary_product_label)
                        .build(),
                Selector.Builder
                        .sel()
                        .c(context, R.string.theme_identifier_class_view_situation_detail_item)
                        .build())
        ) { themable ->
            themable.setTextSize(13f)
        }

        // Within the same situation-detail item, the second-level product title is dark textColor1
        // at 16.
        engine.addRule(HierarchySelector(
                PRODUCT_TITLE_H_2,
                Selector.Builder
                        .sel()
                        .c(context, R.string.theme_identifier_class_view_situation_detail_item)
                        .build())
        ) { themable ->
            themable.setForegroundColor(textColor1())
            themable.setTextSize(16f)
        }

        // Any TextView under TOP_BAR gets Oswald caps in opaque white (0xFFFFFFFF), not the dark
        // textColor1 used for most other text.
        engine.addRule(HierarchySelector(
                Selector.Builder.sel(TextView::class.java).build(),
                TOP_BAR
        )) {themable ->
            setOswaldCaps(themable)
            themable.setForegroundColor(0xFFFFFFFF.toInt())
        }

        // The size is set on TOP_BAR itself, not on its TextViews. collapsingLayoutOverrideRules
        // later colors TOP_BAR with tintColor1 when it sits in COLLAPSING_TOOLBAR_LAYOUT.
        engine.addRule(TOP_BAR) {themable ->
            themable.setTextSize(20f)
        }

        engine.addRule(HierarchySelector(H_4, SEPARATOR)) {themable ->
            setOswaldCaps(themable)
        }

        // This is the general current-price style: oswaldLight, textColor1 and 13. The next rule
        // repeats the typeface and color with 15 in the situation-detail item. orderHistoryRules
        // sets 16 with oswaldNormal in the order-history detail view.
        engine.addRule(Selector.Builder.sel().c(context, R.string.price_pair_current_price_label).build()) { themable ->
            themable.setTypeface(oswaldLight)
            themable.setForegroundColor(textColor1())
            themable.setTextSize(13f)
        }

        engine.addRule(HierarchySelector(
            Selector.Builder.sel().c(context, R.string.price_pair_current_price_label).build(),
            Selector.Builder.sel().c(context, R.string.theme_identifier_class_view_situation_detail_item).build())
        ) { themable ->
            themable.setTypeface(oswaldLight)
            themable.setForegroundColor(textColor1())
            themable.setTextSize(15f)
        }

        // The original price label gets only the light typeface. Its size and color come from
        // other rules.
        engine.addRule(Selector.Builder.sel().c(context, R.string.price_pair_original_price_label).build()) { it.setTypeface(oswaldLight) }

        // The cart badge uses a fixed dark grey, 0xFF4C4C4C, while the icon uses tintColor1.
        engine.addRule(CART_BUTTON) { themable ->
            setOswaldCaps(themable)
            themable.setBadgeColor(0xFF4C4C4C.toInt())
            themable.setIconColor(tintColor1())
        }

        // Built once here for the cart-totals label rule. cartTotalsRules builds its own selector
        // from the same identifier.
        val cartTotalsSelector = Selector.Builder.sel().c(context, R.string.theme_identifier_class_cart_totals).build()

        // List-item labels in cart totals are forced to all caps. The checkout and settings label
        // rules set caps off instead.
        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_label).build(),
                cartTotalsSelector)) { it.setAllCaps(true) }

        // accountsOverrideRules adds a rule for the same image-view and GDPR-list pair with
        // textColor1 instead of tintColor2.
        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_gdpr_reasons_list).build())
        ) { it.setForegroundColor(tintColor2()) }

        // Spinner items get an opaque white background with dark text.
        engine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_spinner_item).build()) {
            it.setBackgroundColor(0xFFFFFFFF.toInt())
            it.setForegroundColor(textColor1())
        }

        engine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_search_results_header).build()) {
            it.setForegroundColor(textColor1())
        }

        // Here setForegroundColor receives two colors, textColor1 and textColor2, as in the
        // checkout coupon EditText rule. Most other rules pass one color.
        engine.addRule(Selector.Builder.sel(EditText::class.java).c(context, R.string.theme_identifier_class_edit_text).build()) {
            it.setForegroundColor(textColor1(), textColor2())
        }

        engine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_nested_button).build()) {
            it.setForegroundColor(textColor1())
        }

        engine.addRule(CARD_HEADER) {
            setOswaldCaps(it)
            it.setTextSize(16f)
            it.setForegroundColor(textColor1())
        }

        // In checkout content, list-item labels use Tahoma at 14 without caps. The basic
        // LIST_ITEM_LABEL rule uses Oswald caps at 15.
        engine.addRule(HierarchySelector(
                LIST_ITEM_LABEL,
                Selector.Builder.sel().c(context, R.string.theme_identifier_context_checkout_content).build()
        )) {
            // apply runs the block with the themable as receiver, so the bare setter calls go to
            // it. Its return value is not used.
            it.apply {
                setTypeface(tahomaNormal)
                setTextSize(14f)
                setAllCaps(false)
            }
        }

        engine.addRule(HierarchySelector(
            Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(),
            Selector.Builder.sel().c(context, R.string.theme_identifier_class_checkout_summary).build())
        ) {
            it.setForegroundColor(textColor2())
        }



        // BUTTON_2_3 is styled only in the override set. cartRules changes its color to tintColor1
        // and its typeface to Oswald inside the cart.
        engine.addRule(BUTTON_2_3) {
            it.setTypeface(tahomaNormal)
            it.setForegroundColor(textColor1())
            it.setTextSize(14f)
        }

        engine.addRule(
                HierarchySelector(BUTTON_2_2, Selector.Builder.sel().c(context, R.string.theme_identifier_class_context_product_card).build())
        ) {
            it.setForegroundColor(textColor1())
        }

        // The avatar initials view is matched by id rather than by class identifier. This rule
        // gives it white Tahoma everywhere. The personal-header and accounts-header rules add caps
        // and sizes of 15 and 23.
        engine.addRule(
                Selector.Builder.sel().id(context, R.string.theme_identifier_id_avatar_initials_text_view).build()
        ) {
            it.setForegroundColor(0xFFFFFFFF.toInt())
            it.setTypeface(tahomaNormal)
        }

        engine.addRule(HierarchySelector(
                BUTTON_2_2,
                Selector.Builder.sel().c(context,
                    R.string.theme_identifier_search_categories).build()
        )) {
            it.setForegroundColor(textColor1())

        }

        engine.addRule(
            HierarchySelector(
                LIST_ITEM_LABEL,
                Selector.Builder.sel().c(context,
                    R.string.theme_identifier_search_categories).build()
            )
        ) {
            it.setForegroundColor(textColor1())
        }

        // Only AppCompatImageView instances with the back-button identifier match, and they take
        // the tint color.
        engine.addRule(
            Selector.Builder.sel(AppCompatImageView::class.java)
                .c(context, R.string.theme_identifier_class_back_button)
                .build()
        ) {
            it.setForegroundColor(tintColor1())
        }

        // Annotation labels get small white bold caps in universLtsBold. The pme333, sale and new
        // label rules that follow set only background colors: black, saleLabelColor and
        // newLabelColor.
        engine.addRule(
            Selector.Builder.sel().c(
                context,
                R.string.theme_identifier_class_annotation_label
            ).build()
        ) {
            it.setTextSize(12f)
            it.setTypeface(universLtsBold)
            it.setForegroundColor(0xFFFFFFFF.toInt())
            it.setAllCaps(true)
        }

        engine.addRule(
            Selector.Builder.sel().c(
                context,
                R.string.theme_identifier_class_pme333_label
            ).build()
        ) {
            it.setBackgroundColor(0XFF000000.toInt())
        }


        engine.addRule(
            Selector.Builder.sel().c(
                context,
                R.string.theme_identifier_class_sale_label
            ).build()
        ) {
            it.setBackgroundColor(saleLabelColor())
        }

        engine.addRule(
            Selector.Builder.sel().c(
                context,
                R.string.theme_identifier_class_new_label
            ).build()
        ) {
            it.setBackgroundColor(newLabelColor())
        }

        // Matches IconButtons with the button2_2 identifier inside a product item view. The
        // stateful color is built from opaque black and favoriteUncheckedColor (0xFF787878). The
        // product-detail favorite button is styled separately in detailViewThemingRules with a
        // single textColor1.
        engine.addRule(
                HierarchySelector(
                        Selector.Builder.sel(IconButton::class.java)
                                .c(context, R.string.theme_identifier_class_button2_2)
                                .build(),
                        Selector.Builder.sel()
                                .c(context, R.string.theme_identifier_class_product_item_view)
                                .build()))
        {
            it.setForegroundColor( StatefulColorUtils.createCheckedUnchecked(0xFF000000.toInt(), this.favoriteUncheckedColor()) )
        }

        // The helpers run in this fixed order after the inline overrides. Several of them add
        // rules for selectors also used above, such as CardView, the GDPR image view and
        // BUTTON_2_2, so moving a call changes where its rules sit in the engine's sequence.
        homeWallOverrideRules(context, engine)
        bottomCategoryPanelRules(engine)

        detailViewThemingRules(context, engine)
        cartRules(context, engine)
        collapsingLayoutOverrideRules(context, engine)
        accountsOverrideRules(context, engine)
        nativeCheckoutOverrideRules(context, engine)
        webviewRules(context, engine)
        filterBasicRules(context, engine)
        orderHistoryRules(context, engine)
        brandStoriesOverrideRules(context, engine)
    }

    /**
     * The personal-header selector is built once and shared by both rules in this helper.
     */
    private fun homeWallOverrideRules(context: Context, engine: ThemingEngine) {
        val personalHeaderSelector = Selector.Builder.sel()
            .c(context, R.string.theme_identifier_class_homewall_personal_header)
            .build()

        // The H_4 settings match setOswaldCaps written out, plus size 17 and textColor1.
        engine.addRule(HierarchySelector(H_4, personalHeaderSelector)) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(17f)
            it.setAllCaps(true)
            it.setForegroundColor( textColor1() )
        }

        // In the personal header, the avatar initials are white Tahoma caps at 15.
        engine.addRule(HierarchySelector(
                Selector.Builder.sel().id(context, R.string.theme_identifier_id_avatar_initials_text_view).build(),
                personalHeaderSelector)) {
            it.setTypeface(tahomaNormal)
            it.setTextSize(15f)
            it.setAllCaps(true)
            it.setForegroundColor( 0xFFFFFFFF.toInt() )
        }
    }

    /**
     * This helper needs no Context, because both selectors are predefined constants rather than
     * resource identifiers.
     */
    private fun bottomCategoryPanelRules(engine: ThemingEngine) {
        engine.addRule(BOTTOM_CATEGORY_NAVIGATION_TAB_ITEM_TEXT) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(14f)
            it.setAllCaps(true)
            // The two-color createDefault takes opaque black and opaque white. The LIST_ITEM_LABEL
            // rule uses the three-color form.
            it.setForegroundColor(StatefulColorUtils.createDefault(0xFF000000.toInt(), 0xffffffff.toInt()))
        }

        engine.addRule(BOTTOM_CATEGORY_NAVIGATION_TABS) {
            it.setSelectedTabColor(tintColor1())
        }
    }

    /**
     * The list, detail and empty-view identifiers are kept as resource ids in locals, and each
     * rule builds a new selector from them. The list view and detail view also get the
     * order-history background color near the end of this helper.
     */
    private fun orderHistoryRules(context: Context, engine: ThemingEngine) {

        val orderHistoryListView = R.string.theme_identifier_order_history_list_view

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_card_header).build(),
                Selector.Builder.sel().c(context, orderHistoryListView).build()
            )
        ) {
            it.setTextSize(17f)
            it.setTypeface(oswaldNormal)
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
            it.setAllCaps(true)
        }

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_order_summary_card).build(),
                Selector.Builder.sel().c(context, orderHistoryListView).build()
            )
        ) {
            // The padding arguments are raw Ints (0, 25, 0, 25), whereas webviewRules passes
            // Floats to setPaddingDp.
            it.setPadding(0, 25, 0, 25)
        }

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_h3).build(),
                Selector.Builder.sel().c(context, orderHistoryListView).build()
            )
        ) {
            it.setTypeface(oswaldLight)
            it.setTextSize(13f)
            it.setAllCaps(true)
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
        }

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_footnote).build(),
                Selector.Builder.sel().c(context, orderHistoryListView).build()
            )
        ) {
            it.setTypeface(tahomaNormal)
            it.setTextSize(10f)
            it.setForegroundColor(textColor3())
        }

        // Footnotes in the order-summary bottom stack use inactiveColor (0xFF777777). Footnotes in
        // the list and detail views use textColor3 (0xFF989898), and the size is 10 here against
        // 12 in the detail view.
        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_footnote).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_order_summary_bottom_stack).build()
            )
        ) {
            it.setTypeface(tahomaNormal)
            it.setTextSize(10f)
            it.setForegroundColor(inactiveColor())
            it.setAllCaps(false)
            it.setPadding(0, 20, 0, 0)
        }

        // Any AppCompatImageView in the bottom stack gets the same (0, 20, 0, 0) padding as the
        // footnote rule above.
        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel(AppCompatImageView::class.java).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_order_summary_bottom_stack).build()
            )
        ) {
            it.setPadding(0, 20, 0, 0)
        }

        // Most order-history text rules use this pairing: createDefault with textColor1 and opaque
        // white.
        engine.addRule(
            Selector.Builder.sel().c(
                context,
                R.string.theme_identifier_order_history_detail_status_label
            ).build()
        ) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(16f)
            it.setAllCaps(true)
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
        }

        val orderHistoryDetailView = R.string.theme_identifier_order_history_detail_view

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_product_title_h1).build(),
                Selector.Builder.sel().c(context, orderHistoryDetailView).build()
            )
        ) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(16f)
            it.setAllCaps(true)
            it.setForegroundColor(textColor1())
        }

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_footnote).build(),
                Selector.Builder.sel().c(context, orderHistoryDetailView).build()
            )
        ) {
            it.setTypeface(tahomaNormal)
            it.setTextSize(12f)
            it.setForegroundColor(textColor3())
        }

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.price_pair_current_price_label).build(),
                Selector.Builder.sel().c(context, orderHistoryDetailView).build()
            )
        ) {
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
            it.setTextSize(16f)
            it.setTypeface(oswaldNormal)
            it.setPadding(0, 10, 0, 0)
        }

        // In cart primary lines, attribute key and value labels use tintColor4 (0xFFDD9D1A), a
        // private tint close to but not equal to tintColor1 (0xFFDE9D18). The secondary-lines
        // rules below use textColor1 and add padding of (0, 0, 0, 30).
        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_attribute_key_label).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_modifier_cart_primary_lines).build()
            )
        ) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(16f)
            it.setAllCaps(true)
            it.setForegroundColor(StatefulColorUtils.createDefault(tintColor4(), 0xffffffff.toInt()))
        }

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_attribute_value_label).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_modifier_cart_primary_lines).build()
            )
        ) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(16f)
            it.setForegroundColor(StatefulColorUtils.createDefault(tintColor4(), 0xffffffff.toInt()))
        }

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_attribute_key_label).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_modifier_cart_secondary_lines).build()
            )
        ) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(16f)
            it.setAllCaps(true)
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
            it.setPadding(0, 0, 0, 30)
        }

        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_attribute_value_label).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_modifier_cart_secondary_lines).build()
            )
        ) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(16f)
            it.setAllCaps(true)
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
            it.setPadding(0, 0, 0, 30)
        }

        // h3 headings in the order-history detail view also use tintColor4, matching the primary
        // cart lines.
        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_h3).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_order_history_detail_view).build()
            )
        ) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(16f)
            it.setAllCaps(true)
            it.setForegroundColor(StatefulColorUtils.createDefault(tintColor4(), 0xffffffff.toInt()))
        }

        engine.addRule(
            Selector.Builder.sel().c(
                context,
                R.string.theme_identifier_order_history_detail_status_label
            ).build()
        ) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(16f)
            it.setAllCaps(true)
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
        }

        // Paragraphs in the detail view use a 1.2 line-spacing multiplier, tighter than the basic
        // PARAGRAPH rule's 1.5.
        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_paragraph).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_order_history_detail_view).build()
            )
        ) {
            it.setTypeface(tahomaNormal)
            it.setTextSize(17f)
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
            it.setLineSpacing( 0f,1.2f)

        }

        // The detail view and the list view both use orderHistoryBackgroundColor (0xFFF9F9F9). The
        // empty-view rules that follow set no background.
        engine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_order_history_detail_view).build()) {
            it.setBackgroundColor(orderHistoryBackgroundColor())
        }

        engine.addRule( Selector.Builder.sel().c(context, orderHistoryListView).build()) {
            it.setBackgroundColor(orderHistoryBackgroundColor())
        }

        val orderHistoryEmptyView = R.string.theme_identifier_order_history_empty_view

        engine.addRule(HierarchySelector(
            Selector.Builder.sel().c(context, R.string.theme_identifier_class_h2).build(),
            Selector.Builder.sel().c(context, orderHistoryEmptyView).build()
            )
        ) {
            it.setTypeface(oswaldNormal)
            it.setTextSize(16f)
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
        }

        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_paragraph).build(),
                Selector.Builder.sel().c(context, orderHistoryEmptyView).build()
                )
        ) {
            it.setTypeface(tahomaNormal)
            it.setTextSize(17f)
            it.setForegroundColor(StatefulColorUtils.createDefault(textColor1(), 0xffffffff.toInt()))
        }

        // The primary button in the empty order-history view takes tintColor4 as its background
        // color, not as its text color.
        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_button1_1).build(),
                Selector.Builder.sel().c(context, orderHistoryEmptyView).build()
        )
        ) {
            it.setTypeface(tahomaNormal)
            it.setTextSize(15f)
            it.setBackgroundColor(tintColor4())
        }
    }

    /**
     * Rules for the product detail screen: configuration tabs, the page indicator, the favorite
     * and action-bar buttons, the buy button and the notify-me popover.
     */
    private fun detailViewThemingRules(context: Context, engine: ThemingEngine) {

        // TextViews inside the configuration tab layout get Oswald caps. The TabLayout that
        // carries the same identifier is styled further down.
        engine.addRule(HierarchySelector(
            Selector.Builder.sel(TextView::class.java).build(),
            Selector.Builder.sel().c(context, R.string.theme_identifier_class_configuration_tab_layout).build())) {
            setOswaldCaps(it)
        }

        // The fill and stroke of the page indicator are both textColor1.
        engine.addRule(Selector.Builder.sel(CirclePageIndicator::class.java).build()) {
            it.setFillColor(this.textColor1())
            it.setStrokeColor(this.textColor1())
        }

        engine.addRule(
            Selector.Builder.sel(IconButton::class.java)
                .id(context, R.string.theme_identifier_id_product_detail_favorite_button)
                .build()) {
            it.setForegroundColor(textColor1())
        }

        engine.addRule(
            HierarchySelector(
                BUTTON_2_2,
                Selector.Builder.sel().c(context, R.string.theme_identifier_context_product_detail_action_bar).build())) {
            it.setForegroundColor(textColor1())
        }

        // The stroke width is 1 dp. createEnabledFilled receives tintColor3 twice, so both colors
        // it is built from are the same silver (0xFFC0C0C0). The corner radius comes from
        // defaultCornerRadiusDp, which is not declared in this class.
        engine.addRule(Selector.Builder.sel(Button::class.java).c(context, R.string.buy_product_configuration_button).build()) {
            it.setBackgroundStrokeDp(1, StatefulColorUtils.createEnabledFilled(tintColor3(), tintColor3()))
            it.setCornerRadiusDp(defaultCornerRadiusDp)
            it.setForegroundColor(textColor1())
            it.setStrikethrough(false)
        }

        // Both tab-text arguments are textColor1, so the two colors passed are identical. The
        // selected-tab color is also textColor1, on a white background.
        engine.addRule(Selector.Builder.sel(TabLayout::class.java).c(context, R.string.theme_identifier_class_configuration_tab_layout).build()) {
            it.setBackgroundColor( 0xFFFFFFFF.toInt() )
            it.setTabTextColor(textColor1(), textColor1())
            it.setSelectedTabColor(textColor1())
        }

        // The notify-me popover is matched with .id rather than .c, unlike the other contexts in
        // this class.
        engine.addRule(HierarchySelector(H_2, Selector.Builder.sel().id(context, R.string.theme_identifier_context_notify_me_popover).build())) {
            it.setTextSize(18f)
        }

        engine.addRule(HierarchySelector(PARAGRAPH, Selector.Builder.sel().id(context, R.string.theme_identifier_context_notify_me_popover).build())) {
            it.setTextSize(15f)
            it.setLineSpacing( 0f, 1.3f )
        }

        // Any IconButton inside the notify-me popover takes tintColor2.
        engine.addRule(HierarchySelector(
                Selector.Builder.sel(IconButton::class.java).build(),
                Selector.Builder.sel().id(context, R.string.theme_identifier_context_notify_me_popover).build())) {
            it.setForegroundColor(tintColor2())
        }

    }

    /**
     * Rules for the filter button and the sorting spinner items.
     */
    private fun filterBasicRules(context: Context, engine: ThemingEngine) {

        // This rule styles the nested iconButtonThemable, not the filter button's own themable.
        // createEnabledFilled is built from textColor1 and tintColor1.
        engine.addRule(FILTER_BUTTON) {
            it.iconButtonThemable.apply {
                setTypeface(tahomaNormal)
                setForegroundColor(StatefulColorUtils.createEnabledFilled(textColor1(), tintColor1()))
            }
        }

        engine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_sorting_spinner_item).build()) {
            it.apply {
                setForegroundColor(textColor1())
                setTypeface(tahomaNormal)
                setAllCaps(false)
            }
        }

        // The selector lists the sorting-spinner-item identifier together with the selected-state
        // identifier. An item carrying both gets tintColor2 instead of textColor1, and its
        // typeface and caps stay the same as in the rule above.
        engine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_sorting_spinner_item, R.string.theme_identifier_state_selected).build()) {
            it.apply {
                setForegroundColor(tintColor2())
                setTypeface(tahomaNormal)
                setAllCaps(false)
            }
        }
    }


    /**
     * The cart context gets a white background, and its dividers, buttons and labels get colors
     * scoped to it. The helper ends by adding the cart-totals rules.
     */
    private fun cartRules(context: Context, engine: ThemingEngine) {

        val cartContext = R.string.theme_identifier_context_cart

        engine.addRule(Selector.Builder.sel().c(context, cartContext).build()) {
            it.setBackgroundColor( 0xFFFFFFFF.toInt())
        }

        engine.addRule(
            HierarchySelector(
                FOOTNOTE,
                Selector.Builder.sel().c(
                    context,
                    R.string.theme_identifier_class_view_situation_cart_item
                ).build()
            )
        ) {
            it.setForegroundColor(textColor1())
        }

        engine.addRule(
            Selector.Builder.sel(IconButton::class.java)
                .c(context, R.string.theme_identifier_class_quantity_button).build()
        ) {
            it.setForegroundColor(textColor1())
        }

        // DIALOG is not paired with the cart context. Although this rule is registered from
        // cartRules, it applies wherever DIALOG matches.
        engine.addRule(
            DIALOG
        ) {
            it.setBackgroundColor( 0xFFFFFFFF.toInt() )
        }

        engine.addRule(
            HierarchySelector(
                DIVIDER,
                Selector.Builder.sel().c(context, cartContext).build()
            )
        ) {
            it.setBackgroundColor( dividerColor() )
        }

        // Inside promotion cards, product titles change from textColor2 to textColor1 with Oswald
        // caps at 14.
        engine.addRule(
            HierarchySelector(
                PRODUCT_TITLE_H_1,
                Selector.Builder.sel().c(
                    context,
                    R.string.theme_identifier_class_promotion_card_view
                ).build()
            )
        ) {
            setOswaldCaps(it)
            it.setForegroundColor(textColor1())
            it.setTextSize(14f)
        }

        // The empty-cart container uses popoverBackgroundColor, which is opaque white, the same as
        // the cart background.
        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_cart_empty_container).build(),
                Selector.Builder.sel().c(context, cartContext).build()
            )
        ) {
            it.setBackgroundColor(popoverBackgroundColor())
        }

        // In the cart configuration popover, elements with the tabs identifier get dark Oswald
        // caps.
        engine.addRule(
            HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_tabs).build(),
                Selector.Builder.sel().c(
                    context,
                    R.string.theme_identifier_context_cart_configuration_popover
                ).build()
            )
        ) {
            setOswaldCaps(it)
            it.setForegroundColor(textColor1())
        }

        engine.addRule(
            HierarchySelector(
            BUTTON_2_2,
            Selector.Builder.sel().c(context, cartContext).build()
        )) {
            it.setForegroundColor(textColor1())
        }

        // Inside the cart, BUTTON_2_3 uses tintColor1 and Oswald instead of the textColor1 and
        // Tahoma set in setupThemingOverrides.
        engine.addRule(
            HierarchySelector(
            BUTTON_2_3,
            Selector.Builder.sel().c(context, cartContext).build()
        )) {
            it.setForegroundColor(tintColor1())
            it.setTypeface(oswaldNormal)
        }

        engine.addRule(
            HierarchySelector(
            LIST_ITEM_LABEL,
            Selector.Builder.sel().c(context, cartContext).build()
        )) {
            it.setForegroundColor(textColor1())
            it.setTextSize(14f)
        }

        cartTotalsRules(context, engine)
    }

    /**
     * Cart totals get a white background and lighter textColor2 for secondary lines.
     */
    private fun cartTotalsRules(context: Context, engine: ThemingEngine) {

        val selector = Selector.Builder.sel().c(context, R.string.theme_identifier_class_cart_totals).build()

        engine.addRule(
            selector
        ) {
            it.setBackgroundColor(0xFFFFFFFF.toInt())
        }

        engine.addRule(
            HierarchySelector(
                CART_SECONDARY_LINES,
                selector
            )
        ) {
            it.setForegroundColor(textColor2())
        }

        // This rule pairs LIST_ITEM_LABEL with CART_PRIMARY_LINES rather than with the cart-totals
        // selector used by the two rules above.
        engine.addRule(
            HierarchySelector(
                LIST_ITEM_LABEL,
                CART_PRIMARY_LINES
            )
        ) {
            it.setForegroundColor(textColor1())
        }
    }

    /**
     * Inside COLLAPSING_TOOLBAR_LAYOUT, TOP_BAR and menu items take tintColor1. Elsewhere,
     * TextViews under TOP_BAR are white.
     */
    private fun collapsingLayoutOverrideRules(context: Context, engine: ThemingEngine) {

        engine.addRule(HierarchySelector(TOP_BAR, COLLAPSING_TOOLBAR_LAYOUT)) {
            it.setForegroundColor(tintColor1())
        }

        val menuItemSelector = Selector.Builder.sel().c(context, R.string.theme_identifier_class_menu_item).build()

        engine.addRule(HierarchySelector(menuItemSelector, COLLAPSING_TOOLBAR_LAYOUT)) {
            it.setForegroundColor(tintColor1())
        }

    }

    /**
     * Covers the accounts header, table-of-contents sections, dividers, forms, settings labels and
     * loyalty values.
     */
    private fun accountsOverrideRules(context: Context, engine: ThemingEngine) {

        val accountsMainHeaderSelector = Selector.Builder.sel()
                .c(context, R.string.theme_identifier_context_accounts_main_header)
                .build()

        // Under the accounts main header the avatar initials are 23, larger than the 15 used in
        // the home-wall personal header.
        engine.addRule(
                HierarchySelector(
                        Selector.Builder.sel().id(context, R.string.theme_identifier_id_avatar_initials_text_view).build(),
                        accountsMainHeaderSelector)) {
            it.setTypeface(tahomaNormal)
            it.setTextSize(23f)
            it.setAllCaps(true)
            it.setForegroundColor( 0xFFFFFFFF.toInt() )
        }

        engine.addRule(HierarchySelector(H_2, accountsMainHeaderSelector)) {
            it.setTypeface(oswaldNormal)
            it.setAllCaps(true)
            it.setTextSize(20f)
            it.setForegroundColor(0xFFFFFFFF.toInt())
        }

        // TOC sections take productBackgroundColor (white), with dark list labels and dividerColor
        // dividers in the next two rules.
        val tocSectionSelector = Selector.Builder.sel().c(context, R.string.theme_identifier_class_toc_section).build()

        engine.addRule(tocSectionSelector) {
            it.setBackgroundColor( productBackgroundColor() )
        }

        engine.addRule(HierarchySelector(LIST_ITEM_LABEL, tocSectionSelector)) {
            it.setForegroundColor(textColor1())
        }

        engine.addRule(HierarchySelector(DIVIDER, tocSectionSelector)) {
            it.setBackgroundColor( dividerColor() )
        }

        // This DIVIDER-in-SEPARATOR rule is not scoped to any accounts identifier, even though it
        // sits in this helper.
        engine.addRule(HierarchySelector(DIVIDER, SEPARATOR)) {
            it.setBackgroundColor( dividerColor() )
        }

        val accountsForm = R.string.theme_identifier_context_accounts_form

        engine.addRule(HierarchySelector(PARAGRAPH, Selector.Builder.sel().c(context, accountsForm).build())) {
            it.setForegroundColor(textColor1())
        }

        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_section_header).build(),
                Selector.Builder.sel().c(context, accountsForm).build())) {
            setOswaldCaps(it)
            it.setForegroundColor( textColor1() )
        }

        // c receives two identifiers, so this selector names both the list-item context and the
        // table-row-button class. Labels under it have caps switched off.
        val listItemAndButtonSelector = Selector.Builder.sel().c(
                context,
                R.string.theme_identifier_context_list_item,
                R.string.theme_identifier_class_component_table_row_button).build()

        engine.addRule(HierarchySelector(LIST_ITEM_LABEL, listItemAndButtonSelector)) {
            it.setAllCaps(false)
        }

        // This second CardView rule sets white. The basic rules give every CardView 0xFF38393A.
        engine.addRule(Selector.Builder.sel(CardView::class.java).build()) {
            it.setBackgroundColor( 0xFFFFFFFF.toInt() )
        }

        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_gdpr_reasons_list).build())) {
            it.setForegroundColor(textColor1())
        }

        // The container selector carries both the accounts-form and the accounts-content-container
        // identifiers.
        engine.addRule(HierarchySelector(FOOTNOTE, Selector.Builder.sel().c(context, accountsForm, R.string.theme_identifier_class_accounts_content_container).build())) {
            it.setForegroundColor(textColor1())
        }

        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_label).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_settings).build())) {
            it.apply {
                setForegroundColor(textColor1())
                setAllCaps(false)
                setTextSize(14f)
                setTypeface(tahomaNormal)
            }
        }

        // The loyalty points value and label rules set identical white Tahoma at 14.
        engine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_loyalty_points_balance_value).build()) {
            it.apply {
                setForegroundColor(0xFFFFFFFF.toInt())
                setTypeface(tahomaNormal)
                setTextSize(14f)
            }
        }

        engine.addRule(Selector.Builder.sel().c(context, R.string.theme_identifier_class_loyalty_points_balance_label).build()) {
            it.apply {
                setForegroundColor(0xFFFFFFFF.toInt())
                setTypeface(tahomaNormal)
                setTextSize(14f)
            }
        }
    }

    /**
     * Checkout content gets dark primary labels, image views and form inputs, plus dividerColor
     * dividers. The coupon EditText is scoped to its own identifier.
     */
    private fun nativeCheckoutOverrideRules(context: Context, engine: ThemingEngine) {

        val checkoutContent = R.string.theme_identifier_context_checkout_content

        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_modifier_primary_label).build(),
                Selector.Builder.sel().c(context, checkoutContent).build())) {
            it.setForegroundColor( textColor1() )
        }

        engine.addRule(HierarchySelector(DIVIDER, Selector.Builder.sel().c(context, checkoutContent).build())) {
            it.setBackgroundColor( dividerColor() )
        }

        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_image_view).build(),
                Selector.Builder.sel().c(context, checkoutContent).build())) {
            it.setForegroundColor( textColor1() )
        }

        // Only EditText views with the paragraph identifier match, and only inside checkout
        // coupons. As with the general edit-text rule, two colors are passed.
        engine.addRule(HierarchySelector(
                Selector.Builder.sel(EditText::class.java).c(context, R.string.theme_identifier_class_paragraph).build(),
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_checkout_coupons).build())) {
            it.setForegroundColor(textColor1(), textColor2())
        }

        engine.addRule(HierarchySelector(
                Selector.Builder.sel().c(context, R.string.theme_identifier_class_component_form_input_text).build(),
                Selector.Builder.sel().c(context, checkoutContent).build())) {
            it.setForegroundColor( textColor1() )
        }

    }

    /**
     * The selector needs both the content-extension webview class and the webview-content
     * identifier. Padding is given through setPaddingDp as Floats: 16, 8, 16, 0.
     */
    private fun webviewRules(context: Context, engine: ThemingEngine) {

        engine.addRule(Selector.Builder.sel()
                .c(context,
                        R.string.theme_identifier_class_content_extension_webview,
                        R.string.theme_identifier_webview_content
                ).build()) {
            it.setPaddingDp(16.0f, 8.0f, 16.0f, 0.0f)
        }
    }

    /**
     * Story titles and messages use Tahoma without caps, at 23 and 17.
     */
    private fun brandStoriesOverrideRules(context: Context, engine: ThemingEngine) {

        engine.addRule(Selector.Builder.sel()
                .c(context, R.string.theme_identifier_story_title).build()) {
            it.apply {
                setTypeface(tahomaNormal)
                setTextSize(23f)
                setAllCaps(false)
            }
        }

        engine.addRule(Selector.Builder.sel()
                .c(context, R.string.theme_identifier_story_message).build()) {
            it.apply {
                setTypeface(tahomaNormal)
                setTextSize(17f)
                setAllCaps(false)
            }
        }
    }

    /**
     * This theme always returns HORIZONTAL for ProductAnnotationLayout obstruction resolution.
     */
    override fun axisForMovingAnnotationsWhenObstructed(): ProductAnnotationLayout.ObstructionResolutionAxis {
        return ProductAnnotationLayout.ObstructionResolutionAxis.HORIZONTAL
    }

    /**
     * Returns the theme itself, which is possible because the class implements ThemeColors.
     */
    override fun getMerchantColors() = this

    /**
     * Shares menuBarColor1 (black), which the TABS rule also uses as its background tint.
     */
    override fun statusBarColor() = menuBarColor1()

    /**
     * Public helper used by many rule lambdas. It always sets both oswaldNormal and all caps, so
     * rules that need Oswald without caps call setTypeface(oswaldNormal) directly.
     */
    fun setOswaldCaps(themable: Themable) {
        themable.setTypeface(oswaldNormal)
        themable.setAllCaps( true )
    }

    /**
     * Computed through ViewUtils.dpToPx from 90 dp each time it is called.
     */
    override fun getProductInfoViewReservedHeight() = ViewUtils.dpToPx(90f)

    /**
     * The private colors below are not overrides. Only the rules in this class use them.
     */
    private fun favoriteUncheckedColor() = 0xFF787878.toInt()

    private fun orderHistoryBackgroundColor() = 0xFFF9F9F9.toInt()

    private fun newLabelColor() = 0xFFEDA600.toInt()

    private fun saleLabelColor() = 0xFFC0392B.toInt()

    private fun textColor3() = 0xFF989898.toInt()

    private fun tintColor4() = 0xFFDD9D1A.toInt()

    override fun dividerColor() = 0xFFE6E6E6.toInt()

    override fun errorColor() = 0xFFD3523E.toInt()

    override fun getCornerRadiusFactor() = 0.4f

    override fun inactiveColor() = 0xFF777777.toInt()

    override fun menuBarColor1() = 0xFF000000.toInt()

    override fun menuBarColor2() = 0xFF000000.toInt()

    override fun menuBarColor3() = 0xFF202020.toInt()

    override fun notificationTint1() =  0xFF000000.toInt()

    override fun popoverBackgroundColor() = 0xFFFFFFFF.toInt()

    override fun productBackgroundColor() = 0xFFFFFFFF.toInt()

    /**
     * The leading 0x88 byte is the alpha component, so the ripple is partly transparent, unlike
     * the other colors here, which all start with 0xFF.
     */
    override fun rippleColor() = 0x88FFFFFF.toInt()

    override fun specialTextColor1() = 0xFFFF6A4D.toInt()

    override fun specialTextColor2() = 0xFFE4BF06.toInt()

    override fun specialTextColor3() = 0xFFF0F0F0.toInt()

    /**
     * 0X with an uppercase X is the same hex prefix as 0x.
     */
    override fun textColor1() = 0XFF141414.toInt()

    override fun textColor2() = 0XFFb8b8b8.toInt()

    /**
     * tintColor1 and tintColor2 currently return the same value. Rules name them separately, so
     * changing tintColor2 affects only the rules that call it: the GDPR image view, the notify-me
     * popover icon buttons and the selected sorting item.
     */
    override fun tintColor1() = 0xFFDE9D18.toInt()

    override fun tintColor2() = 0xFFDE9D18.toInt()

    /**
     * In this class, tintColor3 is used only for the buy button's stroke colors.
     */
    override fun tintColor3() = 0xFFC0C0C0.toInt()

    override fun titleBarColor() = 0xFF000000.toInt()
}
