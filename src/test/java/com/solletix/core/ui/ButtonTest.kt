/*
 * Robolectric tests of the Button view: its title view following the text, the animated switch to
 * a new title, the checked state and paint flags, and the animated background colour on state
 * changes. The main looper is paused, so idle() advances its clock to finish animations.
 * drawnColor() reads what the background actually paints, rather than the colour for its current
 * state.
 */
package com.solletix.core.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import com.solletix.core.library.theming.BackgroundDrawable
import com.solletix.core.library.theming.themables.Themable
import com.solletix.core.library.util.StatefulColorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ButtonTest {

    private val button = Button(RuntimeEnvironment.getApplication())
    /**
     * Button is expected to install a BackgroundDrawable as its background. The tests set its fill
     * colours through bgState.
     */
    private val background = button.background as BackgroundDrawable

    /**
     * Advances the paused main looper's clock by the given time, running the animation frames due
     * in that span. 500 ms is enough for every animation these tests start.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Draws the background into a 10 by 10 bitmap and returns the paint colour of the last rounded
     * rectangle the shadow canvas recorded, which is the colour at the current animation step.
     */
    private fun drawnColor(): Int {
        val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        background.setBounds(0, 0, 10, 10)
        background.draw(canvas)
        return shadowOf(canvas).lastDrawnRoundRect.paint.color
    }

    @Test
    fun titleFollowsTheTextAndAnimatesToANewOne() {
        assertEquals(View.GONE, button.titleTextView.visibility)
        button.setText("Buy")
        assertEquals(View.VISIBLE, button.titleTextView.visibility)
        // The content description mirrors the text, and clearing the text clears the description
        // as well.
        assertEquals("Buy", button.contentDescription)
        button.setText(null)
        assertEquals(View.GONE, button.titleTextView.visibility)
        assertNull(button.contentDescription)

        button.setText("Buy")
        button.animateContent("Sold out")
        // The old title stays while it fades out.
        assertEquals("Buy", button.text.toString())
        idle(500)
        // After 500 ms the new title is in place and its view is fully opaque again.
        assertEquals("Sold out", button.text.toString())
        assertEquals(1f, button.titleTextView.alpha)

        button.setItemSpacing(8, 0)
        // The first argument of setItemSpacing becomes dividerWidth.
        assertEquals(8, button.dividerWidth)
    }

    @Test
    fun checkedStateAndPaintFlags() {
        // The checked colour is the first argument, as the assert after setting isChecked shows.
        background.bgState.fillColor = StatefulColorUtils.createCheckedUnchecked(0xFF000000.toInt(), 0xFF787878.toInt())
        button.isChecked = true
        assertTrue(button.drawableState.contains(android.R.attr.state_checked))
        assertEquals(0xFF000000.toInt(), background.getCurrentColorForState())
        // toggle flips the checked state back off.
        button.toggle()
        assertFalse(button.drawableState.contains(android.R.attr.state_checked))

        button.setUnderline(true)
        button.setStrikeThrough(true)
        button.setStrikeThrough(false)
        // Masking both flags shows that underline stays on while strike-through, set and then
        // cleared, is gone.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, button.titleTextView.paintFlags and (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG))
    }

    @Test
    fun aStateChangeAnimatesTheBackgroundColour() {
        // Three fill colours for the default states. Disabling the button moves the state colour
        // to 0xFF0000FF.
        background.bgState.fillColor = StatefulColorUtils.createDefault(0xFF000000.toInt(), 0xFFFFFFFF.toInt(), 0xFF0000FF.toInt())
        button.isEnabled = false
        // The drawable is in the disabled state, but the animation starts from the previous colour.
        assertEquals(0xFF0000FF.toInt(), background.getCurrentColorForState())
        assertEquals(0xFF000000.toInt(), drawnColor())
        idle(500)
        // After 500 ms the drawn colour has caught up with the disabled colour.
        assertEquals(0xFF0000FF.toInt(), drawnColor())

        button.isEnabled = true
        idle(500)
        button.setFilled(true)
        // Filling starts the next animation from 0xFF000000, and it reaches 0xFFFFFFFF after 500
        // ms.
        assertEquals(0xFF000000.toInt(), drawnColor())
        idle(500)
        assertEquals(0xFFFFFFFF.toInt(), drawnColor())
        // Once the animation is over, a fill set through the theme is drawn.
        Themable(button).setBackgroundColor(0xFF2E7D32.toInt())
        assertEquals(0xFF2E7D32.toInt(), drawnColor())
    }
}
