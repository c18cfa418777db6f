/*
 * Stacks a label text, an editable field and an initially hidden error text vertically. Setting
 * label also sets the field's hint, setting error shows or hides the error text, and the styling
 * methods spread colours, typeface and size over the children.
 */
package com.solletix.core.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A text field with its label above it and its error below it.
 */
class TextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val labelView = TextView(context)
    val editText = EditText(context)
    val errorView = TextView(context).apply { visibility = View.GONE }

    init {
        orientation = VERTICAL
        // The order of these addView calls is the top-to-bottom order on screen.
        addView(labelView)
        addView(editText)
        addView(errorView)
    }

    var label: CharSequence?
        get() = labelView.text
        set(value) {
            labelView.text = value
            editText.hint = value
        }

    /**
     * Null hides the error.
     */
    var error: CharSequence?
        get() = errorView.text.takeIf { errorView.visibility == View.VISIBLE }
        set(value) {
            errorView.text = value
            // GONE takes the error line out of the layout, and the getter then returns null
            // whatever text remains.
            errorView.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    fun setColors(textColor: Int, hintColor: Int, labelColor: Int, lineColor: Int, errorColor: Int) {
        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)
        labelView.setTextColor(labelColor)
        editText.backgroundTintList = ColorStateList.valueOf(lineColor)
        errorView.setTextColor(errorColor)
    }

    fun setTypeface(typeface: Typeface) {
        listOf(labelView, editText, errorView).forEach { it.typeface = typeface }
    }

    /**
     * Only the editable text is resized, in sp; the label and error keep their size.
     */
    fun setTextSize(size: Float) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }
}
