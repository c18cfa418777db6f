/*
 * Part of the stand-in for the Usercentrics consent SDK (see Usercentrics.kt).
 */
package com.usercentrics.sdk.errors

class UsercentricsError(message: String) : Exception(message) {

    companion object {
        fun create(message: String): UsercentricsError = UsercentricsError(message)
    }
}
