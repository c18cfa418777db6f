package com.solletix.core.library.accounts

import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.AccountCreationInfo
import com.solletix.core.models.accounts.AccountCreationPrefillData
import com.solletix.core.models.accounts.CreateAccount
import com.solletix.core.util.Optional
import io.reactivex.rxjava3.core.Observable

open class AccountManager {

    fun getAccountCreationPrefillData(): Observable<AccountCreationPrefillData> = Observable.empty()

    fun getAccountCreationInfo(): Observable<Optional<AccountCreationInfo>> = Observable.just(Optional.empty())

    fun createAccount(account: CreateAccount, signIn: Boolean): Observable<Account> = Observable.empty()
}
