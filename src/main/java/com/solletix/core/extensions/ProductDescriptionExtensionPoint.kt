/*
 * Extension point handed to ProductDescriptionExtension installs, carrying only the Resources.
 */
package com.solletix.core.extensions

import com.solletix.core.library.extensions.ExtensionPoint
import com.solletix.core.library.resources.Resources

class ProductDescriptionExtensionPoint(val resources: Resources) : ExtensionPoint
