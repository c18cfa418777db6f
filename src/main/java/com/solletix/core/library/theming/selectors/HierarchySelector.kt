package com.solletix.core.library.theming.selectors

import android.view.View

/**
 * Picks the views the target picks that have an ancestor the second selector picks.
 */
class HierarchySelector(private val target: Selector, private val ancestor: Selector) : Selector(null, emptyList(), null) {

    override fun matches(view: View): Boolean {
        if (!target.matches(view)) return false
        var parent = view.parent
        while (parent is View) {
            if (ancestor.matches(parent)) return true
            parent = parent.parent
        }
        return false
    }
}
