/*
 * Checks that the application Robolectric builds from the manifest starts with a PmeStore, its PME
 * configuration and theme, and a CrashLyticsReporter. It also checks that an Rx error with no
 * error handler ends up among the exceptions recorded by FirebaseCrashlytics.
 */
package com.zenralor.solletix.pmelegend

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenralor.solletix.pmelegend.storeCustomizations.PmeStore
import com.zenralor.solletix.pmelegend.storeCustomizations.PmeStoreConfiguration
import com.zenralor.solletix.pmelegend.storeCustomizations.PmeStoreTheme
import com.zenralor.solletix.pmelegend.util.CrashLyticsReporter
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PmeApplicationTest {

    @Test
    fun startsWithThePmeStoreAndReportsUnhandledErrorsToCrashlytics() {
        val application = RuntimeEnvironment.getApplication() as PmeApplication

        val store = application.currentStore
        assertTrue(store is PmeStore)
        assertTrue(store!!.storeConfiguration is PmeStoreConfiguration)
        assertTrue(store.storeTheme is PmeStoreTheme)
        assertTrue(application.getCrashReporter() is CrashLyticsReporter)

        val error = IllegalStateException("no error handler")
        // A subscribe() with no onError makes RxJava wrap the error in
        // OnErrorNotImplementedException and pass it to the global error handler. That is why the
        // check below matches on `cause`.
        Observable.error<Any>(error).subscribe()
        // The FirebaseCrashlytics instance and its list live for the whole JVM, so other
        // exceptions may already be in the list; any() finds this error without relying on its
        // position.
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.any { it.cause === error })
    }
}
