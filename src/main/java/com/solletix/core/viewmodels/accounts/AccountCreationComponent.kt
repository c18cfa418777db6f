package com.solletix.core.viewmodels.accounts

import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.forms.Form
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.models.accounts.CreateAccount
import io.reactivex.rxjava3.core.Observable

class AccountCreationComponent private constructor() : SocialLoginComponent {

    @JvmField
    val childMap: MutableMap<String, Any> = LinkedHashMap()

    companion object {
        @JvmStatic
        fun loginButtonClicks(view: FormComponentHostView<*>): Observable<Any> = Observable.never()

        @JvmStatic
        fun termsAndConditionLinkClicks(view: FormComponentHostView<*>): Observable<Any> = Observable.never()

        @JvmStatic
        fun create(
            storeConfiguration: StoreConfiguration,
            resources: Resources,
            formState: Form<CreateAccount>.State,
            gdprReasons: List<String>,
            socialLoginSpecs: List<SocialLoginViewModel.LoginButtonState>,
            submitting: Boolean,
            loyaltyEnabled: Boolean,
            bottomInsetDp: Int,
            isMembershipInstant: Boolean
        ): AccountCreationComponent = AccountCreationComponent()
    }
}
