/*
 * Stand-in for the Usercentrics consent SDK, which is not served here. Written from
 * ConsentManager's calls alone: it keeps the options it is initialized with, knows a short list
 * of services for the ruleset, answers banners with the person's choice (UsercentricsBanner.choice)
 * and remembers the consents given in the app's shared preferences.
 */
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.errors.UsercentricsError

object Usercentrics {

    private var instance: UsercentricsSDK? = null

    fun initialize(context: Context, options: UsercentricsOptions) {
        instance = UsercentricsSDK(context.applicationContext, options)
    }

    /**
     * Fails before initialize; otherwise tells whether consent must still be collected, with the
     * consents given so far.
     */
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val sdk = instance ?: return onFailure(UsercentricsError.create("Usercentrics is not initialized"))
        val consents = sdk.getConsents()
        onSuccess(UsercentricsReadyStatus(consents.isEmpty(), consents))
    }

    fun getInstance(): UsercentricsSDK =
        instance ?: throw UsercentricsError.create("Usercentrics is not initialized")
}
