/*
 * Builds alpha animators that take a view fully out or fully in over 200 ms; nothing here starts
 * them, so callers must start them.
 */
package com.solletix.core.library.presentation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * Fades a view out or in.
 */
object DefaultAnimators {

    private const val DURATION = 200L

    @JvmStatic
    fun fadeOut(view: View): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(DURATION)

    @JvmStatic
    fun fadeIn(view: View): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(DURATION)
}
