package com.solletix.core.library.extensions

/**
 * A merchant's change to one kind of extension point, made when it is installed there.
 */
interface Extension<P> {
    fun install(extensionPoint: P)
}
