/*
 * Starts the app by installing Stetho, creating the crash reporter and then running the base
 * startup. It also builds the store from this app's configuration and theme and makes it current.
 */
package com.zenralor.solletix.pmelegend;

import com.solletix.core.SolletixApplication;
import com.solletix.core.StethoUtils;
import com.solletix.core.library.stores.Store;
import com.solletix.core.util.CrashReporter;
import com.zenralor.solletix.pmelegend.storeCustomizations.PmeStore;
import com.zenralor.solletix.pmelegend.storeCustomizations.PmeStoreConfiguration;
import com.zenralor.solletix.pmelegend.storeCustomizations.PmeStoreTheme;
import com.zenralor.solletix.pmelegend.util.CrashLyticsReporter;

public class PmeApplication extends SolletixApplication {

    private static CrashReporter crashReporter;

    @Override
    public void onCreate() {
        StethoUtils.install(this);
        // Assigned before super.onCreate, so getCrashReporter already returns this reporter while
        // the base startup runs.
        crashReporter = new CrashLyticsReporter();
        super.onCreate();
    }

    @Override
    public CrashReporter getCrashReporter() {
        return crashReporter;
    }

    @Override
    public void doSetUpStore() {
        // Uses the application context and the resources' display metrics, so the store is not
        // tied to any activity.
        Store store = new PmeStore(getApplicationContext(),
                new PmeStoreConfiguration(),
                new PmeStoreTheme(getResources().getDisplayMetrics(), getApplicationContext()));
        setCurrentStore(store);
    }
}
