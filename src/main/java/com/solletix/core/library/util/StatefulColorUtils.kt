package com.solletix.core.library.util

import android.content.res.ColorStateList

/**
 * Colour state lists for the states the app's controls take.
 */
object StatefulColorUtils {

    @JvmField
    val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)

    private val DISABLED = intArrayOf(-android.R.attr.state_enabled)
    private val HIGHLIGHTED = listOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_activated)
    )

    /**
     * normal, highlighted when pressed, selected, checked or activated, and disabled.
     */
    fun createDefault(normal: Int, highlighted: Int, disabled: Int): ColorStateList = ColorStateList(
        arrayOf(DISABLED) + HIGHLIGHTED + arrayOf(intArrayOf()),
        intArrayOf(disabled) + IntArray(HIGHLIGHTED.size) { highlighted } + intArrayOf(normal)
    )

    fun createDefault(normal: Int, highlighted: Int): ColorStateList = ColorStateList(
        HIGHLIGHTED.toTypedArray() + arrayOf(intArrayOf()),
        IntArray(HIGHLIGHTED.size) { highlighted } + intArrayOf(normal)
    )

    fun createCheckedUnchecked(checked: Int, unchecked: Int): ColorStateList = ColorStateList(
        arrayOf(CHECKED_STATE_SET, intArrayOf()),
        intArrayOf(checked, unchecked)
    )

    /**
     * enabled for an enabled control, filled for a filled (activated) one.
     */
    fun createEnabledFilled(enabled: Int, filled: Int): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf()),
        intArrayOf(filled, enabled)
    )
}
