/*
 * Shows a full-width image under a gradient, with the host app's icon, a title and a description,
 * and fades them in. After inflation it binds its child views, sets the icon and sizes the image
 * from the screen width. updateContent then fills in the image and text, and initialAnimation
 * fades the icon and text in. The two extension functions set a view's height and build a fade
 * animation.
 */
package com.solletix.core.views.instantapps.membership

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.solletix.core.R

class MembershipUSPItemView : FrameLayout {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @BindView(R.id.usp_layout) lateinit var uspLayout: LinearLayout
    @BindView(R.id.image) lateinit var image: ImageView
    @BindView(R.id.image_gradient) lateinit var imageGradient: View
    @BindView(R.id.app_icon) lateinit var appIcon: ImageView
    @BindView(R.id.usp_title) lateinit var uspTitle: TextView
    @BindView(R.id.usp_description) lateinit var uspDescription: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()

        ButterKnife.bind(this)

        val icon = context.packageManager.getApplicationIcon(context.packageName)
        appIcon.setImageDrawable(icon)
        // A drawable keeps one set of bounds and one callback, so the background gets its own copy.
        appIcon.background = icon.constantState?.newDrawable(context.resources)

        // The image height is four thirds of the screen width. On a 1080 px wide screen the image
        // is 1440 px and the gradient 1442 px.
        context.resources.displayMetrics.apply {
            val fourthirds = widthPixels * (4.0 / 3.0)
            image.setHeight(fourthirds.toInt())
            imageGradient.setHeight(fourthirds.toInt() + 2)
        }
    }

    fun updateContent(content: Content) {
        image.setImageDrawable(content.imageDrawable)
        uspTitle.text = content.title
        uspDescription.text = content.description
    }

    fun initialAnimation(): Long {
        val views = arrayListOf(appIcon, uspTitle, uspDescription)
        // Hiding all three views first makes each fade start from invisible, including the two
        // whose fade starts only after the delay.
        views.forEach { it.alpha = 0f }

        (0..1).forEach {
            // Step 0 fades the icon over 1000 ms. Step 1 waits 500 ms, then fades the title and
            // description over 500 ms, so all three finish at 1000 ms.
            when (it) {
                0 -> views[0].animateIn(duration = 2 * TEXT_STACK_ANIMATION_DURATION)
                1 -> handler.postDelayed({ views.subList(1, 3).forEach { it.animateIn(duration = TEXT_STACK_ANIMATION_DURATION) }}, TEXT_STACK_ANIMATION_DELAY)
            }
        }
        return TEXT_STACK_ANIMATION_DURATION
    }

    data class Content(val imageDrawable: Drawable, val title: String, val description: String)

    companion object {
        const val TEXT_STACK_ANIMATION_DURATION = 500L
        private const val TEXT_STACK_ANIMATION_DELAY = TEXT_STACK_ANIMATION_DURATION
    }
}

/**
 * The view must already have layout params. Assigning them back makes the view request a new
 * layout.
 */
fun View.setHeight(height: Int) {
    val params = layoutParams
    params.height = height
    layoutParams = params
}

fun View.animateIn(alpha: Float = 1f, duration: Long = 300, delay: Long = 0): ViewPropertyAnimator {
    return this.animate().alpha(alpha).setDuration(duration).setStartDelay(delay).setInterpolator(DecelerateInterpolator())
}
