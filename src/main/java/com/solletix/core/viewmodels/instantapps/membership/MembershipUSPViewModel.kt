/*
 * Drives a membership promotion screen: load and click streams from Bindings become Events on one
 * shared subject, and click streams are logged to analytics first. A scan turns each event into a
 * State, pushed to a BehaviorSubject so late subscribers get the latest value. The same event
 * stream also feeds getChildEvents for the parent activity. Every subscription, plus the
 * fragment's own Disposable, is passed to the disposables callback.
 */
package com.solletix.core.viewmodels.instantapps.membership

import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.resources.Resources
import com.solletix.core.viewmodels.MembershipInstantAppActivityViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.base.ViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

class MembershipUSPViewModel @Inject constructor(
    override val dependencies: Dependencies,
    override val model: Model,
    override val bindings: Bindings,
    disposables: (Disposable) -> Unit
) : ViewModel<MembershipUSPViewModel.Dependencies, MembershipUSPViewModel.Model, MembershipUSPViewModel.Bindings>, MembershipViewModel, FragmentViewModel {
    class Dependencies @Inject constructor(
        val resources: Resources,
        val analyticsTracker: AnalyticsTracker
    )

    class Model
    class Bindings(
        val firstItemLoaded: Observable<Boolean>,
        val createAccountClicks: Observable<Unit>,
        val installClicks: Observable<Unit>,
        val fragmentDisposables: Disposable
    )

    val state: BehaviorSubject<State> = BehaviorSubject.create()
    private val initialState: State = State.Default
    val events: PublishSubject<Event> = PublishSubject.create()
    private val navigationEvents: PublishSubject<NavigationRequest> = PublishSubject.create()

    init {
        // With a seed, scan emits initialState first, so state starts as Default before any event
        // arrives. The reducer ignores the previous state, so each emitted state depends only on
        // the latest event.
        events.scan(initialState, { _, event -> reducer(event) })
            .subscribe { state.onNext(it) }
            .let { disposables(it) }

        bindings.firstItemLoaded
            .subscribe { events.onNext(Event.BeginAnimation) }
            .let { disposables(it) }

        // The analytics call runs in doOnNext, so each tap is tracked before the CreateAccount
        // event is emitted.
        bindings.createAccountClicks
            .doOnNext { dependencies.analyticsTracker.eventAccountCreateButtonTapped() }
            .subscribe { events.onNext(Event.CreateAccount) }
            .let { disposables(it) }

        bindings.installClicks
            .doOnNext { dependencies.analyticsTracker.eventDownloadAppButtonTapped() }
            .subscribe { events.onNext(Event.InstallApp) }
            .let { disposables(it) }

        // The fragment's Disposable goes to the same callback as the subscriptions above.
        bindings.fragmentDisposables.let { disposables(it) }
    }

    /**
     * Pure mapping with no stored state: BeginAnimation gives Animate, and either click gives
     * Default.
     */
    fun reducer(event: Event): State {
        return when (event) {
            Event.CreateAccount -> State.Default
            Event.InstallApp -> State.Default
            Event.BeginAnimation -> State.Animate
        }
    }

    override fun unbind(): Model {
        return model
    }

    sealed class Event {
        object CreateAccount : Event()
        object InstallApp : Event()
        object BeginAnimation : Event()

        // Events of the same class are treated as equal
        override fun hashCode(): Int = javaClass.hashCode()

        /**
         * Any two instances of the same Event subclass compare equal, matching hashCode above.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }
    }

    sealed class State {
        object Default : State()
        object Animate : State()
    }

    override fun navigationRequests(): Observable<NavigationRequest> = navigationEvents

    override fun getChildEvents(): Observable<MembershipInstantAppActivityViewModel.MembershipInstantAppActivityChildEvent> {
        // Each inner Observable is either a single item or empty and completes at once, so
        // switchMap cancels nothing here. BeginAnimation maps to empty, so only the two click
        // events reach the parent.
        return events.switchMap {
            when (it) {
                Event.CreateAccount -> Observable.just(MembershipInstantAppActivityViewModel.MembershipInstantAppActivityChildEvent.CreateAccount)
                Event.InstallApp -> Observable.just(MembershipInstantAppActivityViewModel.MembershipInstantAppActivityChildEvent.InstallApp)
                else -> Observable.empty()
            }
        }
    }
}
