package com.solletix.core.library.deeplinks

import android.net.Uri
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountMainNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import io.reactivex.rxjava3.core.Observable

/**
 * A link into the app: `solletix://<screen>`, e.g. `solletix://account`, where an external sign-in
 * returns to.
 */
class DeeplinkUri private constructor(val uri: Uri, val navigationRequest: Observable<NavigationRequest>) {

    companion object {
        private const val SCHEME = "solletix"

        private val screens: Map<String, NavigationRequest> = mapOf("account" to AccountMainNavigationRequest)

        /**
         * Null for a link that is not one of the app's own.
         */
        @JvmStatic
        fun parse(uri: Uri): DeeplinkUri? {
            if (!SCHEME.equals(uri.scheme, ignoreCase = true)) return null
            val request = screens[uri.host?.lowercase()] ?: return null
            return DeeplinkUri(uri, Observable.just(request))
        }
    }
}
