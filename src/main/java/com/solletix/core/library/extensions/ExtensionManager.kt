package com.solletix.core.library.extensions

import com.solletix.core.library.stores.StoreConfiguration
import javax.inject.Inject

/**
 * Installs on an extension point every extension the store configuration gives for it, in order.
 * The extensions are not filtered by E: an extension written for a supertype of the point is
 * installed too.
 */
class ExtensionManager<P : ExtensionPoint, E : Extension<*>> @Inject constructor(
    private val storeConfiguration: StoreConfiguration
) {

    @Suppress("UNCHECKED_CAST")
    fun loadExtensions(extensionPoint: P): List<Extension<*>> {
        val extensions = storeConfiguration.getExtensions(extensionPoint)
        for (extension in extensions) {
            (extension as Extension<P>).install(extensionPoint)
        }
        return extensions
    }
}
