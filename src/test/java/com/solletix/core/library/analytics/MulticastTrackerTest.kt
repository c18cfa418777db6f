/*
 * Tests for MulticastTracker. Each tracker is a reflective AnalyticsTracker proxy that appends
 * "name.method[arguments]" to one shared calls list, so every assertion reads the exact order in
 * which the multicast reached its trackers. The three tests cover fan-out past a throwing tracker,
 * buffering with replay on flush, and registration by tracker type with the firebase exception in
 * clearTrackers.
 */
package com.solletix.core.library.analytics

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

class MulticastTrackerTest {

    /**
     * Shared by all trackers of a test. JUnit 4 makes a new test instance for each test method, so
     * the list starts empty in every test.
     */
    private val calls = mutableListOf<String>()

    /** A tracker that records each call as "name.method[arguments]", or throws when [fails]. */
    private fun tracker(name: String, type: String = name, fails: Boolean = false) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { proxy, method, args ->
            when (method.name) {
                "trackerType" -> type
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> name
                else -> if (fails) throw IllegalStateException(name) else calls.add("$name.${method.name}${args.orEmpty().toList()}").let { null }
            }
        } as AnalyticsTracker

    @Test
    fun callsReachEveryTrackerInRegistrationOrderEvenPastOneThatThrows() {
        val multicast = MulticastTracker()
        listOf(tracker("a"), tracker("broken", fails = true), tracker("b")).forEach(multicast::addTracker)

        multicast.eventFilterValueChanged("size", "M")
        multicast.viewCheckoutPickupPoints()

        // Each call reaches a and then b before the next call starts. The broken tracker throws
        // and records nothing, yet b still gets both calls.
        assertEquals(listOf("a.eventFilterValueChanged[size, M]", "b.eventFilterValueChanged[size, M]",
            "a.viewCheckoutPickupPoints[]", "b.viewCheckoutPickupPoints[]"), calls)
    }

    @Test
    fun bufferedCallsWaitForFlushAndReplayInOrderToTheTrackersRegisteredThen() {
        val multicast = MulticastTracker(true)
        val a = tracker("a")
        multicast.addTracker(a)
        multicast.viewSearch()
        multicast.addTracker(tracker("b"))
        multicast.removeTracker(a)
        multicast.eventSearchExecuteQuery("shirt")
        // The constructor argument turns buffering on from the start, so nothing has reached a
        // tracker yet.
        assertEquals(emptyList<String>(), calls)

        multicast.flushEvents()
        multicast.bufferEvents()
        multicast.viewSettings()
        // The replay goes only to b, the tracker registered at flush time, and includes viewSearch
        // from before b was added. viewSettings, sent after bufferEvents, is held back.
        assertEquals(listOf("b.viewSearch[]", "b.eventSearchExecuteQuery[shirt]"), calls)

        multicast.flushEvents()
        assertEquals("b.viewSettings[]", calls.last())
        // Three calls in total means the second flush did not replay the first two again.
        assertEquals(3, calls.size)
    }

    @Test
    fun registrationKeepsOneTrackerPerTypeAndClearingSparesFirebaseOnlyOnFalse() {
        val multicast = MulticastTracker()
        val first = tracker("first", type = "ads")
        val firebase = tracker("firebase")
        val other = tracker("other")
        val unlisted = tracker("unlisted")
        listOf(first, tracker("second", type = "ads"), firebase, other, unlisted).forEach(multicast::checkAndAddTracker)
        // second is dropped because first already has trackerType "ads". tracker() defaults the
        // type to the name, so each of the others has a type of its own.
        assertEquals(listOf(first, firebase, other, unlisted), multicast.trackers)

        multicast.removeTracker(first)
        multicast.clearTrackers(listOf(firebase, other), false)
        // With false, the listed tracker whose type is "firebase" stays and other is removed.
        // unlisted is untouched because it is not in the list.
        assertEquals(listOf(firebase, unlisted), multicast.trackers)

        multicast.clearTrackers(listOf(firebase), true)
        // With true, the firebase tracker is cleared too.
        assertEquals(listOf(unlisted), multicast.trackers)
    }
}
