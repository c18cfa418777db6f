package com.solletix.core.viewmodels.accounts

import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.models.settings.Configuration
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class SocialLoginViewModel(
    dependencies: Dependencies,
    model: Model,
    bindings: Bindings,
    subscriptionsHandler: (Disposable) -> Unit
) {

    fun loginUrlsToLoad(): Observable<UrlResult> = Observable.never()

    fun loginButtonStates(): Observable<List<LoginButtonState>> = Observable.just(emptyList())

    class Dependencies

    class Model(val ssoType: Configuration.SsoType)

    class Bindings(val view: FormComponentHostView<*>)

    open class UrlResult

    class SuccessUrlResult(val url: String) : UrlResult()

    class LoginButtonState
}
