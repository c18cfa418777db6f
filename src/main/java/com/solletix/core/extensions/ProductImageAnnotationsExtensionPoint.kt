package com.solletix.core.extensions

import com.solletix.core.library.extensions.ExtensionPoint

class ProductImageAnnotationsExtensionPoint : ExtensionPoint
