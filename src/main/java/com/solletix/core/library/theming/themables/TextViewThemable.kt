package com.solletix.core.library.theming.themables

import android.widget.TextView

/**
 * The themable of a text view, such as a Button's title.
 */
class TextViewThemable<T : TextView>(view: T) : Themable(view)
