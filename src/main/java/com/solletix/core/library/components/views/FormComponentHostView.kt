package com.solletix.core.library.components.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The view that shows a form component.
 */
open class FormComponentHostView<T : Any> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val externalWebPages = PublishSubject.create<String>()
    private val datePickers = PublishSubject.create<DialogFragment>()

    fun externalWebPageRequests(): Observable<String> = externalWebPages

    fun datePickerOpenRequests(): Observable<DialogFragment> = datePickers
}
