package com.solletix.core.library.stores

import android.content.Context
import com.solletix.core.library.theming.ThemingEngine

/**
 * A merchant's store: its configuration, its theme, and the theming engine holding the theme's
 * rules, the basic ones before the overrides.
 */
open class Store(
    val context: Context,
    val storeConfiguration: StoreConfiguration,
    val storeTheme: StoreTheme
) {
    val themingEngine = ThemingEngine().also {
        storeTheme.setupBasicThemingRules(context, it)
        storeTheme.setupThemingOverrides(context, it)
    }
}
