/*
 * Store subclass with no behaviour of its own: it passes the context, configuration and theme
 * unchanged to the base Store constructor.
 */
package com.zenralor.solletix.pmelegend.storeCustomizations;

import android.content.Context;

import com.solletix.core.library.stores.Store;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;

public class PmeStore extends Store {

    public PmeStore(Context context, StoreConfiguration storeConfiguration, StoreTheme storeTheme) {
        super(context, storeConfiguration, storeTheme);
    }
}
