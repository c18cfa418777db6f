package com.solletix.core.library.theming

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/**
 * A view's background: a fill and a stroke, each with a colour per view state, and rounded
 * corners. While a colour change is animated, the animated colour replaces the fill, until it
 * reaches the fill's colour for the view's state.
 */
class BackgroundDrawable : Drawable() {

    class BgState {
        var fillColor: ColorStateList? = null
        var strokeWidthPx = 0f
        var strokeColor: ColorStateList? = null
        var cornerRadiusPx = 0f
    }

    val bgState = BgState()

    private var animatedColor: Int? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /**
     * The fill colour for the view's state now; transparent without a fill.
     */
    fun getCurrentColorForState(): Int = colorForState(bgState.fillColor)

    fun animateColor(color: Int) {
        animatedColor = color.takeIf { it != getCurrentColorForState() }
        invalidateSelf()
    }

    private fun colorForState(colors: ColorStateList?): Int =
        colors?.getColorForState(state, colors.defaultColor) ?: Color.TRANSPARENT

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        val radius = bgState.cornerRadiusPx
        paint.style = Paint.Style.FILL
        paint.color = animatedColor ?: getCurrentColorForState()
        canvas.drawRoundRect(rect, radius, radius, paint)
        if (bgState.strokeWidthPx > 0) {
            val inset = bgState.strokeWidthPx / 2
            rect.inset(inset, inset)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = bgState.strokeWidthPx
            paint.color = colorForState(bgState.strokeColor)
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
    }

    override fun isStateful(): Boolean = true

    override fun onStateChange(state: IntArray): Boolean {
        animatedColor = null
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        /**
         * The view's background drawable, installed as its background first if it has another.
         */
        @JvmStatic
        fun ensureInstalled(view: View): BackgroundDrawable =
            view.background as? BackgroundDrawable ?: BackgroundDrawable().also { view.background = it }
    }
}
