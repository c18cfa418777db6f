package com.solletix.core.library.resources

import android.content.Context
import javax.inject.Inject

/**
 * The app's strings, by id or by resource name.
 */
open class Resources @Inject constructor(private val context: Context) {

    fun getString(resId: Int): String = context.getString(resId)

    /**
     * A name with no string resource gives an empty string.
     */
    fun getString(resName: String): String {
        val resId = context.resources.getIdentifier(resName, "string", context.packageName)
        return if (resId == 0) "" else context.getString(resId)
    }
}
