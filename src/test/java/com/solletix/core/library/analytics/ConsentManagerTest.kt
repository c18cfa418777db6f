/*
 * Robolectric tests of ConsentManager with the Usercentrics SDK, where UsercentricsBanner.choice
 * sets the answer the banner gives and reported non-fatals are read back from FirebaseCrashlytics.
 * They cover a missing rule set id, a first run that publishes the banner answer once and a later
 * run that reuses it, and a second layer that publishes only after the status check.
 */
package com.solletix.core.library.analytics

import android.app.Activity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solletix.core.library.preferences.Preferences
import com.solletix.core.models.consent.ConsentService
import com.solletix.core.models.consent.UserConsentResponse
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsOptions
import com.zenralor.solletix.pmelegend.PmeApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    private val application = RuntimeEnvironment.getApplication() as PmeApplication
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun consentManager() = ConsentManager(application, Preferences(application), application.getCrashReporter())

    @After
    fun acceptAllAgain() {
        // The banner answer is static, so it is reset after every test to keep one test's choice
        // out of the next.
        UsercentricsBanner.choice = emptyMap()
    }

    @Test
    fun withoutRuleSetIdReportsANonFatalAndInitializesNothing() {
        // A prior setup with a known rule set id lets the check below show that a null id leaves
        // it untouched.
        Usercentrics.initialize(application, UsercentricsOptions(ruleSetID = "earlier"))

        consentManager().initialize(null)

        assertEquals("Usercentrics ruleSet id is null", FirebaseCrashlytics.getInstance().recordedExceptions.last().message)
        assertEquals("earlier", Usercentrics.getInstance().options.ruleSetID)
    }

    @Test
    fun firstRunPublishesTheBannerAnswerOnceAndLaterRunsTheStoredConsent() {
        UsercentricsBanner.choice = mapOf("analytics" to false)
        val manager = consentManager().apply { initialize("pme") }
        val published = manager.getConsentDetails().test()
        // Before any status check the consent entry in settings stays hidden.
        assertFalse(manager.shouldShowConsentCTAInSettings())

        manager.checkUserCentricStatus(activity)
        // Two checks, yet single() below demands exactly one published answer.
        manager.checkUserCentricStatus(activity)

        val services = listOf(ConsentService("consent-management", "Consent management", true),
            ConsentService("analytics", "App analytics", false), ConsentService("crash-reports", "Crash reports", true))
        assertEquals(services, published.values().single().publicServices)
        assertNotNull(published.values().single().consentOrigin)
        assertTrue(manager.shouldShowConsentCTAInSettings())

        UsercentricsBanner.choice = emptyMap()
        // A fresh manager with an empty banner answer still publishes the first run's services, so
        // that answer was kept.
        val later = consentManager().apply { initialize("pme") }
        later.checkUserCentricStatus(activity)
        later.getConsentDetails().test().assertValue(UserConsentResponse(services))
    }

    @Test
    fun secondLayerWaitsUntilReadyAndUpdateConsentDetailsPublishesNoServices() {
        val manager = consentManager().apply { initialize("pme") }
        val published = manager.getConsentDetails().test()
        // Asked before any status check, the second layer publishes nothing.
        manager.showSecondLayer(activity)
        published.assertNoValues()

        manager.checkUserCentricStatus(activity)
        UsercentricsBanner.choice = mapOf("crash-reports" to false)
        manager.showSecondLayer(activity)

        // The first two published answers share a consent origin, and the second has crash reports
        // off.
        val (first, second) = published.values()
        assertEquals(first.consentOrigin, second.consentOrigin)
        assertEquals(listOf(true, true, false), second.publicServices.map { it.status })

        manager.updateConsentDetails()
        assertEquals(UserConsentResponse(emptyList()), published.values().last())
    }
}
