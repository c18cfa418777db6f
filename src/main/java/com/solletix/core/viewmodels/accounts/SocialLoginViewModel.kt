package com.solletix.core.viewmodels.accounts

import com.solletix.core.library.api.ScopeImpl
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.models.settings.Configuration
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * The social login buttons of a form: one per sign-in provider the shop's configuration offers for
 * the SSO type, and the login URL the shop's server gives for a tapped one.
 */
class SocialLoginViewModel(
    private val dependencies: Dependencies,
    private val model: Model,
    bindings: Bindings,
    subscriptionsHandler: (Disposable) -> Unit
) {

    private val loginUrls = bindings.view.childClicks()
        .filter { it.startsWith(SocialLoginComponent.PROVIDER_KEY_PREFIX) }
        .switchMap { key ->
            Observable.fromCallable<UrlResult> {
                SuccessUrlResult(dependencies.scope.getSocialLoginUrl(key.removePrefix(SocialLoginComponent.PROVIDER_KEY_PREFIX), model.ssoType))
            }.subscribeOn(Schedulers.io()).onErrorReturn(::FailureUrlResult)
        }
        .publish().also { subscriptionsHandler(it.connect()) }

    fun loginUrlsToLoad(): Observable<UrlResult> = loginUrls

    /**
     * Without the shop's configuration the form shows no social login buttons.
     */
    fun loginButtonStates(): Observable<List<LoginButtonState>> =
        Observable.fromCallable { dependencies.scope.getConfiguration().ssoProviders(model.ssoType) }
            .subscribeOn(Schedulers.io())
            .map { providers -> providers.map { LoginButtonState(it.id, it.name) } }
            .onErrorReturnItem(emptyList())

    class Dependencies @Inject @JvmOverloads constructor(val scope: ScopeImpl = ScopeImpl())

    class Model(val ssoType: Configuration.SsoType)

    class Bindings(val view: FormComponentHostView<*>)

    open class UrlResult

    class SuccessUrlResult(val url: String) : UrlResult()

    class FailureUrlResult(val error: Throwable) : UrlResult()

    data class LoginButtonState(val providerId: String, val title: String)
}
