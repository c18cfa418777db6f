/*
 * Robolectric tests that run the current store's theming engine over small view trees and check
 * what it sets on each view. Views are marked by tags holding space-separated theme identifier
 * strings, and FrameLayout groups give them tagged ancestors. The tests cover rules matched on a
 * view's own identifiers, rules scoped by an ancestor's tag, which of two overlapping rules wins,
 * and the properties specific to each kind of view.
 */
package com.solletix.core.library.theming

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.solletix.core.library.stores.StoreTheme
import com.solletix.core.ui.Button
import com.solletix.core.ui.IconButton
import com.solletix.core.ui.TextInputLayout
import com.viewpagerindicator.CirclePageIndicator
import com.zenralor.solletix.pmelegend.PmeApplication
import com.zenralor.solletix.pmelegend.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemingEngineTest {

    private val application = RuntimeEnvironment.getApplication() as PmeApplication
    /**
     * The app's current store must already be set when the test instance is created. Its engine is
     * shared by all three tests.
     */
    private val engine = application.currentStore!!.themingEngine

    /**
     * Sets the tag to the resolved identifier strings joined by spaces, so one view can carry
     * several identifiers at once, as the selected sorting item does.
     */
    private fun <T : View> T.tagged(vararg identifiers: Int) = apply { tag = identifiers.joinToString(" ") { application.getString(it) } }

    /**
     * A null tag gives the group no identifiers. A string tag lets rules scoped to that ancestor
     * reach the children.
     */
    private fun group(tag: String?, vararg children: View) = FrameLayout(application).apply {
        this.tag = tag
        children.forEach { addView(it) }
    }

    private fun label(vararg identifiers: Int) = TextView(application).tagged(*identifiers)

    /**
     * Converts sp to pixels with the test display metrics, because TextView.textSize reports
     * pixels.
     */
    private fun sp(size: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, application.resources.displayMetrics)

    /**
     * Loads the expected typeface from the same asset path, for comparison with the view's
     * typeface.
     */
    private fun font(path: String) = Typeface.createFromAsset(application.assets, path)

    @Test
    fun pmeStoreThemeStylesTheAppsViews() {
        val price = label(R.string.price_pair_current_price_label)
        val detailPrice = label(R.string.price_pair_current_price_label)
        val card = CardView(application)
        val topBarText = TextView(application)
        val divider = View(application).tagged(R.string.theme_identifier_class_nav_bar_divider)
        val buy = Button(application).tagged(R.string.buy_product_configuration_button).apply { setStrikeThrough(true) }
        // One tree covers several cases: a price at top level, a price under a detail-item
        // ancestor, a card, a top bar holding plain text and a button, and a nav bar divider.
        engine.apply(group(null, price, group(application.getString(R.string.theme_identifier_class_view_situation_detail_item), detailPrice),
            card, group("top_bar", topBarText, buy), divider))

        assertEquals(font("fonts/Oswald-Light.ttf"), price.typeface)
        assertEquals(sp(13f), price.textSize)
        assertEquals(0xFF141414.toInt(), price.currentTextColor)
        // The same price identifier under the detail-item ancestor gets 15sp instead of 13sp.
        assertEquals(sp(15f), detailPrice.textSize)
        // The white override is registered after the dark basic rule.
        assertEquals(0xFFFFFFFF.toInt(), card.cardBackgroundColor.defaultColor)
        // The top_bar group is tagged with a literal string rather than a resource, and it still
        // scopes the rule for white, all-caps text.
        assertEquals(0xFFFFFFFF.toInt(), topBarText.currentTextColor)
        assertTrue(topBarText.isAllCaps)
        // The divider rule hides the view.
        assertEquals(View.GONE, divider.visibility)
        val background = buy.background as BackgroundDrawable
        // A 1dp stroke converted to pixels equals the display density.
        assertEquals(1f * application.resources.displayMetrics.density, background.bgState.strokeWidthPx)
        assertEquals(0xFFC0C0C0.toInt(), background.bgState.strokeColor!!.defaultColor)
        // The strike-through set on the button before theming has been cleared by the engine.
        assertEquals(0, buy.titleTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
        // A theming leaf: its title keeps the button's colour, the top bar's white is not applied to it.
        assertEquals(0xFF141414.toInt(), buy.titleTextView.currentTextColor)
    }

    @Test
    fun selectorsNeedEveryClassIdentifierAndTheConstantsUseTheStrings() {
        val item = label(R.string.theme_identifier_class_sorting_spinner_item)
        val selected = label(R.string.theme_identifier_class_sorting_spinner_item, R.string.theme_identifier_state_selected)
        engine.apply(group(null, item, selected))
        // The item has only the sorting item identifier and keeps 0xFF141414. The selected label
        // also carries the selected state identifier and gets 0xFFDE9D18, so the state rule needs
        // both identifiers.
        assertEquals(0xFF141414.toInt(), item.currentTextColor)
        assertEquals(0xFFDE9D18.toInt(), selected.currentTextColor)

        // Each StoreTheme selector must match a label tagged with its own identifier string. That
        // string is the assertion message, so a failure names the selector.
        mapOf(StoreTheme.H_2 to R.string.theme_identifier_class_h2, StoreTheme.PARAGRAPH to R.string.theme_identifier_class_paragraph,
            StoreTheme.FOOTNOTE to R.string.theme_identifier_class_footnote, StoreTheme.PRODUCT_TITLE_H_1 to R.string.theme_identifier_class_product_title_h1,
            StoreTheme.LIST_ITEM_LABEL to R.string.theme_identifier_class_list_item_label, StoreTheme.BUTTON_1_1 to R.string.theme_identifier_class_button1_1,
            StoreTheme.BUTTON_2_2 to R.string.theme_identifier_class_button2_2, StoreTheme.TABS to R.string.theme_identifier_class_tabs,
            StoreTheme.CARD_HEADER to R.string.theme_identifier_class_card_header,
            StoreTheme.CART_PRIMARY_LINES to R.string.theme_identifier_modifier_cart_primary_lines,
            StoreTheme.CART_SECONDARY_LINES to R.string.theme_identifier_modifier_cart_secondary_lines
        ).forEach { (selector, identifier) -> assertTrue(application.getString(identifier), selector.matches(label(identifier))) }
    }

    @Test
    fun themablesChangeEachKindOfView() {
        val paragraph = label(R.string.theme_identifier_class_paragraph)
        val edit = EditText(application).tagged(R.string.theme_identifier_class_edit_text)
        val icon = IconButton(application).tagged(R.string.theme_identifier_class_quantity_button)
        val input = TextInputLayout(application).tagged(R.string.theme_identifier_class_text_input_layout)
        // The page indicator has no tag, yet the fill and stroke asserts below expect the engine
        // to colour it.
        val indicator = CirclePageIndicator(application)
        val webview = View(application).tagged(R.string.theme_identifier_class_content_extension_webview, R.string.theme_identifier_webview_content)
        val emptyButton = Button(application).tagged(R.string.theme_identifier_class_button1_1)
        // The empty button sits inside a group tagged with the empty order history identifier, so
        // rules scoped to that ancestor apply to it.
        engine.apply(group(null, paragraph, edit, icon, input, indicator, webview,
            group(application.getString(R.string.theme_identifier_order_history_empty_view), emptyButton)))

        // Paragraph text gets a line spacing multiplier of 1.5.
        assertEquals(1.5f, paragraph.lineSpacingMultiplier)
        assertEquals(0xFF141414.toInt(), edit.currentTextColor)
        // An edit text gets both its text colour and a separate hint colour.
        assertEquals(0xFFB8B8B8.toInt(), edit.currentHintTextColor)
        assertEquals(0xFF141414.toInt(), icon.imageTintList!!.defaultColor)
        // For a TextInputLayout, the engine reaches into its error view and its inner edit text.
        assertEquals(0xFFD3523E.toInt(), input.errorView.currentTextColor)
        assertEquals(font("fonts/tahoma.ttf"), input.editText.typeface)
        assertEquals(0xFF141414.toInt(), indicator.fillColor)
        assertEquals(0xFF141414.toInt(), indicator.strokeColor)
        val density = application.resources.displayMetrics.density
        // Padding of 16, 8, 16 and 0 dp is multiplied by the density and truncated to whole
        // pixels, to match the view's integer padding.
        assertEquals(listOf(16 * density, 8 * density, 16 * density, 0f).map { it.toInt() },
            listOf(webview.paddingLeft, webview.paddingTop, webview.paddingRight, webview.paddingBottom))
        // The override inside the empty order history view comes after BUTTON_1_1's Oswald 17.
        assertEquals(0xFFDD9D1A.toInt(), (emptyButton.background as BackgroundDrawable).getCurrentColorForState())
        // The override's tahoma font at 15sp reaches the button's inner title view, not only its
        // background.
        assertEquals(font("fonts/tahoma.ttf"), emptyButton.titleTextView.typeface)
        assertEquals(sp(15f), emptyButton.titleTextView.textSize)
    }
}
