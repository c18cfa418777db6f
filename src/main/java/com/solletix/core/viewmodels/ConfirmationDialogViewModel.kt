package com.solletix.core.viewmodels

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A dialog that asks to confirm; its result is true for confirm and false for cancel.
 */
class ConfirmationDialogViewModel(val settings: Settings) {

    private val results = PublishSubject.create<Boolean>()

    fun onResult(): Observable<Boolean> = results

    fun confirm() {
        results.onNext(true)
    }

    fun cancel() {
        results.onNext(false)
    }

    /**
     * String resource ids of the texts, and whether a tap outside cancels the dialog.
     */
    data class Settings(
        val title: Int,
        val message: Int,
        val cancelButtonText: Int,
        val confirmButtonText: Int,
        val cancelable: Boolean
    )
}
