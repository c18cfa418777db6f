package com.solletix.core.util

/**
 * A value that may be absent; RxJava streams carry it where null can't go.
 */
class Optional<T> private constructor(private val value: T?) {

    fun isPresent(): Boolean = value != null

    fun isNotPresent(): Boolean = value == null

    fun get(): T = value ?: throw NoSuchElementException("No value present")

    override fun equals(other: Any?): Boolean = other is Optional<*> && other.value == value

    override fun hashCode(): Int = value.hashCode()

    companion object {
        @JvmStatic
        fun <T> of(value: T): Optional<T> = Optional(value)

        @JvmStatic
        fun <T> empty(): Optional<T> = Optional(null)
    }
}
