package com.solletix.core.library.util

object F {

    /**
     * f applied to value, or null for a null value.
     */
    @JvmStatic
    fun <T, R> optionalMap(value: T?, f: (T) -> R): R? = value?.let(f)

    @JvmStatic
    fun <T> coalesce(value: T?, fallback: T): T = value ?: fallback
}
