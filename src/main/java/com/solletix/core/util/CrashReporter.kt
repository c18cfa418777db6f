/*
 * Single-method contract taking a throwable to report as non-fatal.
 */
package com.solletix.core.util

interface CrashReporter {
    fun reportNonFatal(throwable: Throwable)
}
