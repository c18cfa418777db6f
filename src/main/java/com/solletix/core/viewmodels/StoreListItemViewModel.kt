package com.solletix.core.viewmodels

import android.content.Context
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.stores.StoreTheme
import com.solletix.core.library.theming.ThemingEngine

/**
 * The model of one store in the store list; its fields are injected after construction.
 */
open class StoreListItemViewModel {
    lateinit var themingEngine: ThemingEngine
    lateinit var imageService: ImageService
    lateinit var storeTheme: StoreTheme
    lateinit var resources: Resources
    lateinit var context: Context
    lateinit var storeConfiguration: StoreConfiguration
}
