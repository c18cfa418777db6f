package com.solletix.core.viewmodels

class MembershipInstantAppActivityViewModel {

    /**
     * What a child screen of the membership instant app asks its activity to do.
     */
    sealed class MembershipInstantAppActivityChildEvent {
        object CreateAccount : MembershipInstantAppActivityChildEvent()
        object InstallApp : MembershipInstantAppActivityChildEvent()
    }
}
