/*
 * Gives List a findFirstOrNull that calls firstOrNull; Java reaches it through ListExtensions.
 */
@file:JvmName("ListExtensions")

package com.solletix.core.library.util

fun <T> List<T>.findFirstOrNull(predicate: (T) -> Boolean): T? = firstOrNull(predicate)
