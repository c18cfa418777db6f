package com.solletix.core.viewmodels.base

import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.forms.Error
import com.solletix.core.library.forms.Form
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.StatusMessage
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.helpers.TaskProgress
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Runs a form on a form view: its state from the person's edits, validation and submit.
 */
class FormViewModel<F : Form<M>, M : Any, C : Any, R : Any>(
    dependencies: Dependencies,
    model: Model,
    bindings: Bindings,
    private val implementation: Implementation<F, M, C, R>,
    subscriptionsHandler: (Disposable) -> Unit
) {

    val submitActionProgress: Observable<TaskProgress<R, ServerError<M>>> = Observable.never()

    val formState: Observable<Form<M>.State> = Observable.never()

    fun component(): Observable<C> = Observable.never()

    fun clearFocusOnSubmissionAndBackgroundClicks(): Observable<Optional<String>> = Observable.never()

    fun submitTopMessages(resources: Resources): Observable<Optional<StatusMessage>> = Observable.never()

    sealed class Dependencies {
        object Empty : Dependencies()
    }

    sealed class Model {
        object Empty : Model()
    }

    class Bindings(val view: FormComponentHostView<*>)

    class Implementation<F : Form<M>, M : Any, C : Any, R : Any>(
        val formFactory: (Observable<F>) -> Observable<F>,
        val componentFactory: (Observable<F>, Observable<Form<M>.State>, Observable<Boolean>) -> Observable<C>,
        val submitAction: (Form<M>.State) -> Observable<TaskProgress<R, ServerError<M>>>,
        val validateOnChange: Boolean
    )

    /**
     * A value the view model sets into a field.
     */
    data class SettableField(val key: String, val value: Any?)

    /**
     * The shop's server refused the form in this state.
     */
    class ServerError<M : Any>(val state: Form<M>.State, val error: Error)
}
