package com.solletix.core.library.accounts

import com.solletix.core.library.api.ScopeImpl
import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.AccountCreationInfo
import com.solletix.core.models.accounts.AccountCreationPrefillData
import com.solletix.core.models.accounts.CreateAccount
import com.solletix.core.util.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * The person's account with the shop.
 */
open class AccountManager @Inject @JvmOverloads constructor(private val scope: ScopeImpl = ScopeImpl()) {

    /** The account signed in to. */
    var currentAccount: Account? = null
        private set

    fun getAccountCreationPrefillData(): Observable<AccountCreationPrefillData> = Observable.empty()

    fun getAccountCreationInfo(): Observable<Optional<AccountCreationInfo>> = Observable.just(Optional.empty())

    /**
     * Creates the account on the shop's server, and signs in to it with signIn.
     */
    fun createAccount(account: CreateAccount, signIn: Boolean): Observable<Account> =
        Observable.fromCallable { scope.createAccount(account) }
            .subscribeOn(Schedulers.io())
            .doOnNext { if (signIn) currentAccount = it }
}
