package com.solletix.core.viewmodels.base

import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.models.StatusMessage
import com.solletix.core.util.Optional
import io.reactivex.rxjava3.core.Observable

/**
 * A screen model whose component is a form.
 */
interface FormComponentViewModel<C : Any> : ComponentViewModel<C> {

    /**
     * The field to focus, or none to clear the focus.
     */
    fun focusRequests(): Observable<Optional<String>>

    fun fieldValueChanges(): Observable<FormViewModel.SettableField>

    fun scrollChanges(): Observable<String>

    fun getTitle(): CharSequence

    fun topMessages(): Observable<Optional<StatusMessage>>

    open class Bindings(
        @JvmField val view: FormComponentHostView<*>,
        @JvmField val toolbarNavigationItemClicks: Observable<Any>
    )
}
