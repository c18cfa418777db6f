package com.solletix.core.library.theming

import android.view.View
import android.view.ViewGroup
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.themables.Themable
import com.solletix.core.library.theming.utils.ThemingUtils

/**
 * The theme's rules, in the order they were added. Applied to a view tree, each view gets every
 * rule whose selector picks it, in that order, so a later rule wins over an earlier one.
 */
class ThemingEngine {

    private val rules = mutableListOf<Pair<Selector, (Themable) -> Unit>>()

    fun addRule(selector: Selector, rule: (Themable) -> Unit) {
        rules.add(selector to rule)
    }

    /**
     * Children of a theming leaf are left to the leaf.
     */
    fun apply(view: View) {
        val themable = Themable(view)
        for ((selector, rule) in rules) {
            if (selector.matches(view)) rule(themable)
        }
        if (view is ViewGroup && !ThemingUtils.isThemingLeaf(view)) {
            for (index in 0 until view.childCount) apply(view.getChildAt(index))
        }
    }
}
