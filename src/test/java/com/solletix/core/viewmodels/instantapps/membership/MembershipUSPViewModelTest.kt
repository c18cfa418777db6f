/*
 * Tests MembershipUSPViewModel by pushing input through the three PublishSubjects handed to it in
 * Bindings and checking its state, its child events and the names its tracker records. A new view
 * model is built for each test, so `tracked` and the subjects start empty every time. Each test
 * subscribes to an output with test() before pushing any input, so the assertions see every
 * emission that the input causes.
 */
package com.solletix.core.viewmodels.instantapps.membership

import com.solletix.core.library.analytics.recordingTracker
import com.solletix.core.library.resources.Resources
import com.solletix.core.viewmodels.MembershipInstantAppActivityViewModel.MembershipInstantAppActivityChildEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MembershipUSPViewModelTest {
    private val tracked = mutableListOf<String>()
    /**
     * The tracker writes each event name into `tracked`, and that list is what the assertions
     * compare.
     */
    private val tracker = recordingTracker(tracked)
    private val firstItemLoaded = PublishSubject.create<Boolean>()
    private val createAccountClicks = PublishSubject.create<Unit>()
    private val installClicks = PublishSubject.create<Unit>()
    private val disposables = CompositeDisposable()
    /**
     * The last argument receives every disposable the view model hands back and collects them in
     * `disposables`.
     */
    private val viewModel = MembershipUSPViewModel(
        MembershipUSPViewModel.Dependencies(Resources(RuntimeEnvironment.getApplication()), tracker),
        MembershipUSPViewModel.Model(),
        MembershipUSPViewModel.Bindings(firstItemLoaded, createAccountClicks, installClicks, Disposable.empty()),
        { disposables.add(it) }
    )

    @Test
    fun stateIsDefaultThenAnimateOnceTheFirstItemLoads() {
        // Before anything loads, the state must already hold exactly one value, Default.
        val states = viewModel.state.test()
        states.assertValue(MembershipUSPViewModel.State.Default)
        // One `true` from firstItemLoaded must add exactly one Animate after Default, without
        // repeating Default.
        firstItemLoaded.onNext(true)
        states.assertValues(MembershipUSPViewModel.State.Default, MembershipUSPViewModel.State.Animate)
    }

    @Test
    fun eachTapIsTrackedAndPassedOnAsAChildEvent() {
        val childEvents = viewModel.getChildEvents().test()
        createAccountClicks.onNext(Unit)
        // Checking `tracked` after each click shows that tracking happens during the emission, one
        // name per tap, in tap order.
        assertEquals(listOf("eventAccountCreateButtonTapped"), tracked)
        installClicks.onNext(Unit)
        assertEquals(listOf("eventAccountCreateButtonTapped", "eventDownloadAppButtonTapped"), tracked)
        // Both taps must also reach the parent as child events, in the same order as they were
        // tracked.
        childEvents.assertValues(MembershipInstantAppActivityChildEvent.CreateAccount, MembershipInstantAppActivityChildEvent.InstallApp)
    }
}
