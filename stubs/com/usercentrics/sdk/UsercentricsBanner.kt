/*
 * Part of the stand-in for the Usercentrics consent SDK (see Usercentrics.kt). The banner shows
 * nothing: each layer answers at once with the person's choice.
 */
package com.usercentrics.sdk

import android.content.Context

class UsercentricsBanner(val context: Context, val settings: BannerSettings? = null) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        callback(Usercentrics.getInstance().saveChoice(choice))
    }

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        callback(Usercentrics.getInstance().saveChoice(choice))
    }

    companion object {
        /**
         * The consent the person gives per service template id; empty accepts all.
         */
        var choice: Map<String, Boolean> = emptyMap()
    }
}
