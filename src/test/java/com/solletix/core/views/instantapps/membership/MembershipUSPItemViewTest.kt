/*
 * Inflates membership_usp_item_view inside a Robolectric activity and checks, in one pass, the
 * view's whole life. It checks that its six children are bound by id and that it shows the app
 * icon from the package manager. It then checks the image's 4:3 height, that updateContent shows
 * the given drawable and texts, and that initialAnimation fades three children from 0 to 1. The
 * steps run in order, because each one relies on the view state left by the one before.
 */
package com.solletix.core.views.instantapps.membership

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import com.solletix.core.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MembershipUSPItemViewTest {

    @Test
    fun inflatedViewIsBoundSizedShowsItsContentAndFadesItIn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric's package manager knows no icons: give it the one the manifest names.
        val icon = activity.getDrawable(activity.applicationInfo.icon)!!
        // This must come before inflating, because the view's app icon must end up holding this
        // very drawable instance.
        shadowOf(activity.packageManager).setApplicationIcon(activity.packageName, icon)
        val view = LayoutInflater.from(activity).inflate(R.layout.membership_usp_item_view, null) as MembershipUSPItemView
        activity.setContentView(view)

        assertEquals(
            listOf(R.id.usp_layout, R.id.image, R.id.image_gradient, R.id.app_icon, R.id.usp_title, R.id.usp_description),
            listOf(view.uspLayout, view.image, view.imageGradient, view.appIcon, view.uspTitle, view.uspDescription).map { it.id })
        assertSame(icon, view.appIcon.drawable)
        // The multiplication runs before the division so that 4/3 is not cut to 1. A
        // 1080-pixel-wide screen gives 1080 * 4 / 3 = 1440, and the gradient is then 1442.
        val fourThirds = activity.resources.displayMetrics.widthPixels * 4 / 3
        assertEquals(fourThirds, view.image.layoutParams.height)
        assertEquals(fourThirds + 2, view.imageGradient.layoutParams.height)

        val drawable = ColorDrawable(Color.RED)
        view.updateContent(MembershipUSPItemView.Content(drawable, "Members save more", "Free shipping on every order"))
        assertSame(drawable, view.image.drawable)
        assertEquals("Members save more", view.uspTitle.text.toString())
        assertEquals("Free shipping on every order", view.uspDescription.text.toString())

        val fading = listOf(view.appIcon, view.uspTitle, view.uspDescription)
        // Right after the call, all three views must be fully transparent, so the fade starts from
        // 0.
        view.initialAnimation()
        assertEquals(listOf(0f, 0f, 0f), fading.map { it.alpha })
        // Moving the main looper's clock forward two seconds runs the fade-in to its end, so every
        // alpha reaches 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(1f, 1f, 1f), fading.map { it.alpha })
    }
}
