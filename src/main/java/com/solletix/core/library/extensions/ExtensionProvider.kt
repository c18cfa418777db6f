package com.solletix.core.library.extensions

interface ExtensionProvider {

    object Utils {
        /**
         * The extensions with one more at the end.
         */
        @JvmStatic
        fun join(extensions: List<Extension<*>>, extension: Extension<*>): List<@JvmWildcard Extension<*>> =
            extensions + extension
    }
}
