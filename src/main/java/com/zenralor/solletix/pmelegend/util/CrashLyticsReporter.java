/*
 * Reports a non-fatal error in two steps: it first writes a warning under the tag NON-FATAL to the
 * Android log, then records the throwable with Firebase Crashlytics.
 */
package com.zenralor.solletix.pmelegend.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solletix.core.util.CrashReporter;

public class CrashLyticsReporter implements CrashReporter {
    @Override
    public void reportNonFatal(Throwable throwable) {
        Log.w("NON-FATAL", "logging " + throwable.toString());
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
