/*
 * Reads and writes boolean settings in one app-private shared preferences file, which is opened
 * once when the object is built.
 */
package com.solletix.core.library.preferences

import android.content.Context
import javax.inject.Inject

/**
 * The app's own settings, kept in its shared preferences.
 */
open class Preferences @Inject constructor(context: Context) {

    private val sharedPreferences = context.getSharedPreferences("solletix_preferences", Context.MODE_PRIVATE)

    /**
     * A key that was never written gives defaultValue.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        sharedPreferences.edit().putBoolean(key, value).apply()
    }
}
