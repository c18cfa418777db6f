/*
 * Limits an extension's point type to subtypes of FormExtensionPoint.
 */
package com.solletix.core.extensions.forms

import com.solletix.core.library.extensions.Extension

interface FormExtension<P : FormExtensionPoint> : Extension<P>
