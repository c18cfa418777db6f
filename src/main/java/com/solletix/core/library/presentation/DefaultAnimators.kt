package com.solletix.core.library.presentation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * A fade out and a fade in played together: the fade in starts once the fade out is over.
 */
object DefaultAnimators {

    private const val DURATION = 200L

    @JvmStatic
    fun fadeOut(view: View): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(DURATION)

    @JvmStatic
    fun fadeIn(view: View): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(DURATION).apply { startDelay = DURATION }
}
