package com.solletix.core.library.accounts

import com.solletix.core.library.api.ScopeImpl
import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.AccountCreationInfo
import com.solletix.core.models.accounts.AccountCreationPrefillData
import com.solletix.core.models.accounts.CreateAccount
import com.solletix.core.util.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * The person's account with the shop. Other screens (such as a finished checkout) hand on what
 * they know of the person, to prefill the account creation form and to send with the account.
 */
open class AccountManager @Inject @JvmOverloads constructor(private val scope: ScopeImpl = ScopeImpl()) {

    private val prefillData = BehaviorSubject.create<AccountCreationPrefillData>()
    private var creationInfo: AccountCreationInfo? = null

    /** The account signed in to. */
    var currentAccount: Account? = null
        private set

    fun setAccountCreationPrefillData(data: AccountCreationPrefillData) = prefillData.onNext(data)

    fun setAccountCreationInfo(info: AccountCreationInfo?) {
        creationInfo = info
    }

    fun getAccountCreationPrefillData(): Observable<AccountCreationPrefillData> = prefillData

    fun getAccountCreationInfo(): Observable<Optional<AccountCreationInfo>> =
        Observable.fromCallable { creationInfo?.let { Optional.of(it) } ?: Optional.empty() }

    /**
     * Creates the account on the shop's server, and signs in to it with signIn.
     */
    fun createAccount(account: CreateAccount, signIn: Boolean): Observable<Account> =
        Observable.fromCallable { scope.createAccount(account) }
            .subscribeOn(Schedulers.io())
            .doOnNext { if (signIn) currentAccount = it }
}
