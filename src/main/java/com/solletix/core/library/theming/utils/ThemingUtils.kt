package com.solletix.core.library.theming.utils

import android.view.View
import com.solletix.core.R

object ThemingUtils {

    /**
     * A theming leaf themes its own children; the engine doesn't go into them.
     */
    @JvmStatic
    fun setIsThemingLeaf(view: View, isLeaf: Boolean) {
        view.setTag(R.id.theming_leaf, isLeaf)
    }

    @JvmStatic
    fun isThemingLeaf(view: View): Boolean = view.getTag(R.id.theming_leaf) == true
}
