/*
 * Wraps one view for theming rules and maps each styling call onto the matching widget API. In the
 * when branches, the app's Button and TextInputLayout are tested before TextView, so the first
 * matching type wins. Stroke and corner radius install a BackgroundDrawable on any view, which
 * replaces any background that isn't one already. Cart and filter buttons are styled through a
 * direct child: the first IconButton for the icon and the first TextView for the badge.
 */
package com.solletix.core.library.theming.themables

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.tabs.TabLayout
import com.solletix.core.library.theming.BackgroundDrawable
import com.solletix.core.ui.Button
import com.solletix.core.ui.IconButton
import com.solletix.core.ui.TextInputLayout
import com.solletix.core.views.util.ViewUtils
import com.viewpagerindicator.CirclePageIndicator

/**
 * What a theming rule changes on a view. Each member changes the view where it applies to it and
 * leaves other views as they are.
 */
open class Themable(val view: View) {

    /**
     * Only the app's Button is given the NORMAL style explicitly; the other views get the typeface
     * alone.
     */
    open fun setTypeface(typeface: Typeface) {
        when (view) {
            is Button -> view.setTypeface(typeface, Typeface.NORMAL)
            is TextInputLayout -> view.setTypeface(typeface)
            is TextView -> view.typeface = typeface
        }
    }

    open fun setAllCaps(allCaps: Boolean) {
        when (view) {
            is Button -> view.setAllCaps(allCaps)
            is TextView -> view.isAllCaps = allCaps
        }
    }

    /**
     * The size in sp.
     */
    open fun setTextSize(size: Float) {
        // Only the plain TextView branch fixes the unit to sp here; Button and TextInputLayout get
        // the bare number through their own setters.
        when (view) {
            is Button -> view.setTextSize(size)
            is TextInputLayout -> view.setTextSize(size)
            is TextView -> view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
    }

    /**
     * The single colour becomes a state list with that colour for every state, so pressed or
     * disabled states no longer change it.
     */
    open fun setForegroundColor(color: Int) = setForegroundColor(ColorStateList.valueOf(color))

    /**
     * A text's colour, or an image's tint.
     */
    open fun setForegroundColor(colors: ColorStateList) {
        // A view that is none of these, such as a layout, is left unchanged.
        when (view) {
            is Button -> view.setForegroundColor(colors)
            is TextView -> view.setTextColor(colors)
            is ImageView -> view.imageTintList = colors
        }
    }

    /**
     * An edit field's text and hint colours.
     */
    open fun setForegroundColor(textColor: Int, hintColor: Int) {
        // Only EditText views change; any other view ignores both colours.
        if (view is EditText) {
            view.setTextColor(textColor)
            view.setHintTextColor(hintColor)
        }
    }

    /**
     * A CardView keeps its card background and only its colour changes. On a Button, only the fill
     * of its BackgroundDrawable changes, so any stroke and corner radius set earlier remain. Any
     * other view gets a plain colour background.
     */
    open fun setBackgroundColor(color: Int) {
        when (view) {
            is CardView -> view.setCardBackgroundColor(color)
            is Button -> BackgroundDrawable.ensureInstalled(view).apply { bgState.fillColor = ColorStateList.valueOf(color) }.invalidateSelf()
            else -> view.setBackgroundColor(color)
        }
    }

    /**
     * Tints whatever background drawable the view has now, so a background installed later isn't
     * covered.
     */
    open fun setBackgroundTint(color: Int) {
        view.backgroundTintList = ColorStateList.valueOf(color)
    }

    open fun setLineSpacing(add: Float, multiplier: Float) {
        (view as? TextView)?.setLineSpacing(add, multiplier)
    }

    /**
     * The values are pixels; setPaddingDp converts from dp first.
     */
    open fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        view.setPadding(left, top, right, bottom)
    }

    /**
     * Each dp value is converted to whole pixels through ViewUtils before use.
     */
    open fun setPaddingDp(left: Float, top: Float, right: Float, bottom: Float) {
        view.setPadding(ViewUtils.dpToPx(left), ViewUtils.dpToPx(top), ViewUtils.dpToPx(right), ViewUtils.dpToPx(bottom))
    }

    open fun setVisibility(visibility: Int) {
        view.visibility = visibility
    }

    /**
     * Only a TextInputLayout takes these five colours; other views are left unchanged.
     */
    open fun setColors(textColor: Int, hintColor: Int, labelColor: Int, lineColor: Int, errorColor: Int) {
        (view as? TextInputLayout)?.setColors(textColor, hintColor, labelColor, lineColor, errorColor)
    }

    /**
     * The colour of a cart button's item count badge.
     */
    open fun setBadgeColor(color: Int) {
        // The badge is the view itself if it is a TextView, or else its first direct TextView
        // child; the tint goes on that view's background, so a badge with no background stays as
        // it is.
        badgeView()?.background?.setTint(color)
    }

    /**
     * The colour of a cart button's icon.
     */
    open fun setIconColor(color: Int) {
        // Colours the first direct IconButton child, or the view itself when there is none; on an
        // ImageView that sets its tint.
        iconButtonThemable.setForegroundColor(color)
    }

    /**
     * Only a CirclePageIndicator is changed; other views ignore this.
     */
    open fun setFillColor(color: Int) {
        (view as? CirclePageIndicator)?.fillColor = color
    }

    open fun setStrokeColor(color: Int) {
        (view as? CirclePageIndicator)?.strokeColor = color
    }

    /**
     * Only a TabLayout is changed; other views ignore this.
     */
    open fun setTabTextColor(normalColor: Int, selectedColor: Int) {
        (view as? TabLayout)?.setTabTextColors(normalColor, selectedColor)
    }

    open fun setSelectedTabColor(color: Int) {
        (view as? TabLayout)?.setSelectedTabIndicatorColor(color)
    }

    /**
     * ViewUtils converts the int width from dp to pixels; BackgroundDrawable then draws the stroke
     * inset by half that width so it stays inside the view's bounds.
     */
    open fun setBackgroundStrokeDp(widthDp: Int, colors: ColorStateList) {
        BackgroundDrawable.ensureInstalled(view).apply {
            bgState.strokeWidthPx = ViewUtils.dpToPx(widthDp.toFloat()).toFloat()
            bgState.strokeColor = colors
        }.invalidateSelf()
    }

    /**
     * Fill and stroke both use this radius, because BackgroundDrawable draws both with it.
     */
    open fun setCornerRadiusDp(radiusDp: Float) {
        BackgroundDrawable.ensureInstalled(view).apply { bgState.cornerRadiusPx = ViewUtils.dpToPx(radiusDp).toFloat() }.invalidateSelf()
    }

    open fun setStrikethrough(strikethrough: Boolean) {
        // A Button uses its own setter; a TextView has the strike flag set or cleared by bit
        // operations, so its other paint flags stay as they are.
        when (view) {
            is Button -> view.setStrikeThrough(strikethrough)
            is TextView -> view.paintFlags = if (strikethrough) {
                view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }

    /**
     * The icon button inside a view such as the filter or cart button; the view itself when it is
     * one.
     */
    val iconButtonThemable: Themable
        get() = Themable(findChild { it is IconButton } ?: view)

    /**
     * Only the view itself or a direct child counts, so a TextView nested deeper isn't found.
     */
    private fun badgeView(): View? = findChild { it is TextView }

    /**
     * Searches one level deep: first the view itself, then its direct children in index order; a
     * view that isn't a group and fails the predicate gives null.
     */
    private fun findChild(predicate: (View) -> Boolean): View? {
        if (predicate(view)) return view
        val group = view as? ViewGroup ?: return null
        return (0 until group.childCount).map { group.getChildAt(it) }.firstOrNull(predicate)
    }
}
