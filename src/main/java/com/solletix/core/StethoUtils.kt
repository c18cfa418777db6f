package com.solletix.core

import android.app.Application
import android.content.pm.ApplicationInfo
import com.facebook.stetho.Stetho

object StethoUtils {

    /**
     * Stetho opens a debug bridge into the app, so it only starts in a debuggable build.
     */
    @JvmStatic
    fun install(application: Application) {
        if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            Stetho.initializeWithDefaults(application)
        }
    }
}
