@file:JvmName("MembershipUSPItemViewKt")

package com.solletix.core.views.instantapps.membership

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator

fun View.setHeight(height: Int) {
    val params = layoutParams
    // Reassigning layoutParams requests a relayout, which changing the height field alone would
    // not; layoutParams must be non-null.
    params.height = height
    layoutParams = params
}

fun View.animateIn(alpha: Float = 1f, duration: Long = 300, delay: Long = 0): ViewPropertyAnimator {
    return this.animate().alpha(alpha).setDuration(duration).setStartDelay(delay).setInterpolator(DecelerateInterpolator())
}
