package com.solletix.core.views.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import kotlin.math.roundToInt

object ViewUtils {

    /**
     * An empty divider that keeps the given gap between a layout's children.
     */
    @JvmStatic
    fun dividerDrawable(horizontal: Int, vertical: Int): Drawable = ShapeDrawable().apply {
        intrinsicWidth = horizontal
        intrinsicHeight = vertical
        paint.alpha = 0
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
