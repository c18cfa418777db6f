package com.solletix.core.library.deeplinks

import android.net.Uri
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import io.reactivex.rxjava3.core.Observable

/**
 * A link into the app.
 */
class DeeplinkUri private constructor(val uri: Uri, val navigationRequest: Observable<NavigationRequest>) {

    companion object {
        @JvmStatic
        fun parse(uri: Uri): DeeplinkUri? = null
    }
}
