package com.solletix.core.viewmodels.base

import com.solletix.core.R
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.forms.Error
import com.solletix.core.library.forms.Form
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.StatusMessage
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.helpers.TaskProgress
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Runs a form on a form view: its state from the person's edits (values the view model sets reach
 * it as edits of the view), validation, and the submit of a valid form. Its own subscriptions go to
 * subscriptionsHandler.
 */
class FormViewModel<F : Form<M>, M : Any, C : Any, R : Any>(
    dependencies: Dependencies,
    model: Model,
    bindings: Bindings,
    implementation: Implementation<F, M, C, R>,
    subscriptionsHandler: (Disposable) -> Unit
) {

    private val view = bindings.view
    private val form = implementation.formFactory(Observable.empty()).cache()
    private val states = BehaviorSubject.create<Form<M>.State>()
    private val progress = PublishSubject.create<TaskProgress<R, ServerError<M>>>()
    private val submitting = BehaviorSubject.createDefault(false)
    private val component = implementation.componentFactory(form, states, submitting)

    val submitActionProgress: Observable<TaskProgress<R, ServerError<M>>> = progress

    val formState: Observable<Form<M>.State> = states

    init {
        // Field errors show once a submit was tried (at once with validateOnChange); the server's
        // field errors stay until the next edit.
        subscriptionsHandler(form.switchMap { f ->
            Observable.merge(
                view.fieldEdits().map { edit -> { s: Form<M>.State -> f.State(s.rawValues + edit, s.showsValidationErrors) } },
                view.submitClicks().map { { s: Form<M>.State -> f.State(s.rawValues, true, s.serverErrors) } },
                progress.filter { !it.isSuccess() }.map { p ->
                    { s: Form<M>.State -> f.State(s.rawValues, s.showsValidationErrors, p.failure!!.error.fieldErrors) }
                }
            ).scan(f.State(emptyMap(), implementation.validateOnChange)) { state, change -> change(state) }
        }.subscribe(states::onNext))

        // The submit action reports its own errors; one that fails ends that submit only.
        subscriptionsHandler(view.submitClicks().withLatestFrom(states) { _, state -> state }
            .filter { it.isValid }
            .switchMap { state ->
                implementation.submitAction(state)
                    .doOnSubscribe { submitting.onNext(true) }
                    .doFinally { submitting.onNext(false) }
                    .onErrorComplete()
            }
            .subscribe(progress::onNext))
    }

    fun component(): Observable<C> = component

    fun clearFocusOnSubmissionAndBackgroundClicks(): Observable<Optional<String>> =
        Observable.merge(view.submitClicks(), view.backgroundClicks()).map { Optional.empty() }

    /**
     * The server's form-wide error after a submit; none once the next submit starts or a submit
     * succeeds.
     */
    fun submitTopMessages(resources: Resources): Observable<Optional<StatusMessage>> = Observable.merge(
        submitting.filter { it }.map { Optional.empty() },
        progress.map { p ->
            val error = p.failure?.error
            when (error?.type) {
                Error.Type.MESSAGE -> Optional.of(StatusMessage(error.message!!))
                Error.Type.UNKNOWN -> Optional.of(StatusMessage(resources.getString(R.string.form_error_unknown)))
                else -> Optional.empty()
            }
        }
    )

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
