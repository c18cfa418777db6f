package com.solletix.core.viewmodels.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import io.reactivex.rxjava3.core.Observable

/**
 * The model of a fragment's screen, told of the fragment's life.
 */
interface FragmentViewModel {
    fun navigationRequests(): Observable<NavigationRequest>

    fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
    }

    fun onResume() {
    }

    fun onPause() {
    }
}
