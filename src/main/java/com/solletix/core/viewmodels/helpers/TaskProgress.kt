package com.solletix.core.viewmodels.helpers

/**
 * How a task went: its result, or why it failed.
 */
class TaskProgress<S, F> private constructor(val value: S?, val failure: F?, private val succeeded: Boolean) {

    fun isSuccess(): Boolean = succeeded

    companion object {
        @JvmStatic
        fun <S, F> success(value: S): TaskProgress<S, F> = TaskProgress(value, null, true)

        @JvmStatic
        fun <S, F> failure(failure: F): TaskProgress<S, F> = TaskProgress(null, failure, false)
    }
}
