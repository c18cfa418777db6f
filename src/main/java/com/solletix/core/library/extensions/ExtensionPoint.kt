package com.solletix.core.library.extensions

/**
 * A place in the app that a merchant's extensions can change.
 */
interface ExtensionPoint
