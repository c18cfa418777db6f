/*
 * Stand-in for the ViewPagerIndicator library's CirclePageIndicator, which is not served here:
 * a row of page dots with a fill colour for the current page and a stroke colour for the others.
 */
package com.viewpager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var pageCount = 0
    var currentPage = 0

    var fillColor: Int
        get() = fillPaint.color
        set(value) {
            fillPaint.color = value
            invalidate()
        }

    var strokeColor: Int
        get() = strokePaint.color
        set(value) {
            strokePaint.color = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        for (page in 0 until pageCount) {
            val x = radius + page * radius * 3
            canvas.drawCircle(x, radius, radius - 1, if (page == currentPage) fillPaint else strokePaint)
        }
    }
}
