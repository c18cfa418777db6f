package com.solletix.core.library.util

/**
 * How the app was started: installed, or as the membership instant app.
 */
enum class ApplicationType {
    INSTALLED,
    MEMBERSHIP_INSTANT;

    fun isMembershipInstant(): Boolean = this == MEMBERSHIP_INSTANT
}
