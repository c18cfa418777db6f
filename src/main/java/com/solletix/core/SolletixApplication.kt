package com.solletix.core

import android.app.Application
import com.solletix.core.library.stores.Store
import com.solletix.core.util.CrashReporter
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Base application of a merchant build. Its startup routes errors that no RxJava chain handles to
 * the merchant's crash reporter, then lets the merchant set up its store.
 */
abstract class SolletixApplication : Application() {

    var currentStore: Store? = null

    override fun onCreate() {
        super.onCreate()
        val crashReporter = getCrashReporter()
        RxJavaPlugins.setErrorHandler { crashReporter.reportNonFatal(it) }
        doSetUpStore()
    }

    abstract fun getCrashReporter(): CrashReporter

    abstract fun doSetUpStore()
}
