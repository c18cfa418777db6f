package com.solletix.core.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

/**
 * A button showing only an icon, tinted with the theme's foreground colour.
 */
class IconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageButton(context, attrs)
