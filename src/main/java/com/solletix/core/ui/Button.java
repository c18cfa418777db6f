/*
 * A horizontal, centered LinearLayout that works as a checkable button: its only built-in child is
 * a title TextView, and a BackgroundDrawable fill color cross-fades when the enabled or activated
 * state changes. setEnabled and setActivated read the drawable's state color before calling super,
 * so animateButtonStateAppearance can blend from the old color to the new one. The checked flag
 * reaches drawables through onCreateDrawableState. animateContent swaps the title through a
 * fade-out then fade-in sequence built by setupContentAnimation. Most other setters pass straight
 * through to the title TextView.
 */
package com.solletix.core.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletix.core.library.presentation.DefaultAnimators;
import com.solletix.core.library.theming.BackgroundDrawable;
import com.solletix.core.library.theming.themables.TextViewThemable;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.StatefulColorUtils;
import com.solletix.core.views.util.ViewUtils;

public class Button extends LinearLayout implements Checkable {
  /**
   * Length in milliseconds of each background color blend started by animateButtonStateAppearance.
   */
  private final long stateAnimationDuration = 400L;
  private final TextView titleTextView;
  private final BackgroundDrawable backgroundDrawable;
  /**
   * Drawables see this flag only through onCreateDrawableState, so every change must be followed
   * by refreshDrawableState.
   */
  private boolean checked;
  /**
   * Kept so that a new animateContent call can end the title transition that is still running.
   */
  private AnimatorSet titleTextAnimator;
  /**
   * Kept so that a new state change can cancel the running blend; the cancel listener then jumps
   * to that blend's target color.
   */
  private ValueAnimator colorAnimator;

  public Button(Context context) {
    this(context, null);
  }

  public Button(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Button(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The drawable whose current state color the state setters read and animate.
    backgroundDrawable = BackgroundDrawable.ensureInstalled(this);

    ThemingUtils.setIsThemingLeaf(this, true);

    // Dividers are drawn only between children, so the spacing set through setItemSpacing shows up
    // only between the title and any added children.
    setShowDividers(Button.SHOW_DIVIDER_MIDDLE);
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER);

    titleTextView = new TextView(context);
    titleTextView.setMaxLines(2);
    titleTextView.setGravity(Gravity.CENTER);
    // The title stays hidden until setText receives non-null text.
    titleTextView.setVisibility(GONE);
    titleTextView.setEllipsize(TextUtils.TruncateAt.END);

    // The title takes no clicks, focus or accessibility, so input goes to the Button itself;
    // setText copies the text into the Button's content description instead.
    titleTextView.setClickable(false);
    titleTextView.setFocusable(false);
    titleTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    addView(titleTextView);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // The color must be read before super.setEnabled, because afterwards the drawable already
    // reports the new state's color and the blend would have no start color.
    int previousColor = backgroundDrawable.getCurrentColorForState();
    super.setEnabled(enabled);
    titleTextView.setEnabled(enabled);
    animateButtonStateAppearance(previousColor);
  }

  @Override
  public void setActivated(boolean activated) {
    int previousColor = backgroundDrawable.getCurrentColorForState();
    super.setActivated(activated);
    animateButtonStateAppearance(previousColor);
  }

  @Override
  public int[] onCreateDrawableState(final int extraSpace) {
    // Asks for one extra slot so the checked state set can be merged into the returned array.
    int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      Button.mergeDrawableStates(drawableState, StatefulColorUtils.CHECKED_STATE_SET);
    }
    return drawableState;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    refreshDrawableState();
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    this.checked = checked;
    // Re-runs onCreateDrawableState so the checked state reaches drawables and color lists. It
    // does not start a color animation, unlike enabled or activated.
    refreshDrawableState();
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  /**
   * The new title is applied only when the fade-in starts, not when the animation is built; the
   * fade-in starts once the fade-out is over.
   */
  protected void setupContentAnimation(final String title, AnimatorSet animatorSet) {
    AnimatorSet.Builder contentTransitionOut = null;
    if (titleTextView.getText() != null) {
      contentTransitionOut = animatorSet.play(DefaultAnimators.fadeOut(titleTextView));
    }

    Animator contentTransitionIn = DefaultAnimators.fadeIn(titleTextView);
    contentTransitionIn.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The text is swapped only when the fade-in begins, so the old title stays on screen
        // through the whole fade-out.
        setText(title);
      }
    });
    if (contentTransitionOut != null) {
      // Chains the two fades so the fade-in starts only after the fade-out is over.
      contentTransitionOut.before(contentTransitionIn);
    }
    else {
      animatorSet.play(contentTransitionIn);
    }
  }

  public void setTextSize(float textSize) {
    titleTextView.setTextSize(textSize);
  }

  public void setTextViewId(int id) {
    titleTextView.setId(id);
  }

  public void setMaxLines(int maxLines) {
    titleTextView.setMaxLines(maxLines);
  }

  public CharSequence getText() {
    return titleTextView.getText();
  }

  public void setText(CharSequence text) {
    // Only null hides the title. An empty string leaves it visible.
    titleTextView.setVisibility(text == null ? GONE : VISIBLE);
    setContentDescription(text);
    titleTextView.setText(text);
  }

  public void setTextVisibility(int visibility) {
    titleTextView.setVisibility(visibility);
  }

  public void animateContent(String title) {
    // title must be non-null. Nothing happens when it already matches the shown text.
    if (title.contentEquals(getText())) {
      return;
    }

    if (titleTextAnimator != null) {
      // Finishes the earlier transition instead of leaving the title partly faded before the new
      // set starts.
      titleTextAnimator.end();
      titleTextAnimator = null;
    }

    titleTextAnimator = new AnimatorSet();
    setupContentAnimation(title, titleTextAnimator);
    titleTextAnimator.start();
  }

  public void setForegroundColor(ColorStateList foregroundColor) {
    // The foreground color is the title's text color, since the title is the only built-in
    // content.
    setTextColor(foregroundColor);
  }

  public void setTextColor(ColorStateList textColor) {
    titleTextView.setTextColor(textColor);
  }

  public void setStrikeThrough(boolean strikeThrough) {
    if (strikeThrough) {
      addPaintFlag(Paint.STRIKE_THRU_TEXT_FLAG);
    }
    else {
      removePaintFlag(Paint.STRIKE_THRU_TEXT_FLAG);
    }
  }

  public void setUnderline(boolean underline) {
    if (underline) {
      addPaintFlag(Paint.UNDERLINE_TEXT_FLAG);
    }
    else {
      removePaintFlag(Paint.UNDERLINE_TEXT_FLAG);
    }
  }

  private void addPaintFlag(int flag) {
    titleTextView.setPaintFlags(titleTextView.getPaintFlags() | flag);
  }

  private void removePaintFlag(int flag) {
    titleTextView.setPaintFlags(titleTextView.getPaintFlags() & (~flag));
  }

  /**
   * Sets activated on both views so activated-state colors apply to the text as well; setActivated
   * also blends the background.
   */
  public void setFilled(boolean filled) {
    setActivated(filled);
    titleTextView.setActivated(filled);
  }

  public void setAllCaps(boolean allCaps) {
    titleTextView.setAllCaps(allCaps);
  }

  public void setTypeface(Typeface typeface, int type) {
    titleTextView.setTypeface(typeface, type);
  }

  public void setItemSpacing(int horizontal, int vertical) {
    setDividerDrawable(ViewUtils.dividerDrawable(horizontal, vertical));
  }

  public void setLetterSpacing(float value) {
    titleTextView.setLetterSpacing(value);
  }

  public TextView getTitleTextView() {
    return titleTextView;
  }

  public TextViewThemable<TextView> getTitleTextViewThemable() {
    // Builds a new wrapper on every call around the same TextView.
    return new TextViewThemable<>(titleTextView);
  }

  private void animateButtonStateAppearance(int previousColor) {
    // With no fill color there is nothing to blend.
    if (backgroundDrawable.getBgState().getFillColor() == null) {
      return;
    }

    int newColor = backgroundDrawable.getCurrentColorForState();
    // Two states that map to the same color, such as enabled and disabled sharing one fill, need
    // no animation.
    if (newColor == previousColor) {
      return;
    }

    if (colorAnimator != null) {
      // Cancelling fires onAnimationCancel, which jumps the drawable to that animator's target
      // color before the new blend starts.
      colorAnimator.cancel();
    }

    // Blends each ARGB channel separately from previousColor to newColor over 400 ms, pushing each
    // step into the drawable.
    colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), previousColor, newColor);
    colorAnimator.setDuration(stateAnimationDuration);
    colorAnimator.addUpdateListener(animation -> {
      int color = (int) animation.getAnimatedValue();
      backgroundDrawable.animateColor(color);
    });
    colorAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        // Leaves the drawable on the final state color, not on a partial blend.
        backgroundDrawable.animateColor(newColor);
        super.onAnimationCancel(animation);
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Asks for a new layout once the blend has finished.
        requestLayout();
        super.onAnimationEnd(animation);
      }
    });
    colorAnimator.start();
  }
}
