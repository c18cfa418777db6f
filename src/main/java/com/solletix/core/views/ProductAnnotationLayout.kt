package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer of annotations (labels) over a product's image.
 */
class ProductAnnotationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * The direction annotations move in when something covers them.
     */
    enum class ObstructionResolutionAxis { HORIZONTAL, VERTICAL }
}
