package com.solletix.core.viewmodels.instantapps.membership

import com.solletix.core.viewmodels.MembershipInstantAppActivityViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * A screen of the membership instant app; its events go to the activity.
 */
interface MembershipViewModel {
    fun getChildEvents(): Observable<MembershipInstantAppActivityViewModel.MembershipInstantAppActivityChildEvent>
}
