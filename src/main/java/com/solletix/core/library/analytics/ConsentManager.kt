/*
 * Wraps the Usercentrics SDK to set it up, show its consent banners and publish the user's consent
 * choices as a stream. initialize must run with a ruleset ID before checkUserCentricStatus. The
 * readiness callback in checkUserCentricStatus stores the CMP data that ConsentParser later uses
 * to build UserConsentResponse values. Every path ends in one BehaviorSubject: the first layer,
 * the second layer, the no-consent-needed case and updateConsentDetails. Subscribers of
 * getConsentDetails therefore receive the latest value as soon as they subscribe. A preference
 * flag records that the first layer has been answered.
 */
package com.solletix.core.library.analytics

import android.app.Activity
import android.content.Context

import com.solletix.core.library.preferences.Preferences
import com.solletix.core.models.consent.ConsentParser
import com.solletix.core.models.consent.UserConsentResponse
import com.solletix.core.util.CrashReporter
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.SecondLayerStyleSettings
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsCMPData
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import com.usercentrics.sdk.errors.UsercentricsError

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConsentManager @Inject constructor(
    val context: Context,
    val preferences: Preferences,
    val crashReporter: CrashReporter,
) {

    companion object {
        /**
         * Preference key that is set to true once the user answers the first banner layer, and
         * read with a false default.
         */
        const val SHOULD_SHOW_CONSENT_CTA_IN_SETTINGS = "should_show_consent_cta_in_settings"
    }

    /**
     * Makes the readiness check run once per instance; it is set before the async result arrives,
     * so a failed check is never retried.
     */
    private var isReadyChecked = false
    /**
     * Stays null until isReady succeeds, so any consent parsing before then passes null CMP data
     * to the parser.
     */
    private var usercentricsCMPData: UsercentricsCMPData? = null
    /**
     * Becomes true only after isReady succeeds, and gates showSecondLayer.
     */
    var isInitialized = false

    /**
     * Keeps the last published response and replays it to each new subscriber.
     */
    private val consentSubject = BehaviorSubject.create<UserConsentResponse>()

    fun getConsentDetails(): Observable<UserConsentResponse> = consentSubject

    fun shouldShowConsentCTAInSettings(): Boolean {
        return preferences.getBoolean(SHOULD_SHOW_CONSENT_CTA_IN_SETTINGS, false)
    }

    fun initialize(ruleSetID: String?) {
        // A missing ruleset ID is reported as a non-fatal error, and the SDK is left
        // uninitialized.
        if (ruleSetID == null) {
            crashReporter.reportNonFatal(
                UsercentricsError.create("Usercentrics ruleSet id is null")
            )
            return
        }

        val options = UsercentricsOptions(ruleSetID = ruleSetID)

        Usercentrics.initialize(context, options)
    }

    /**
     * Checks the Usercentrics status once and shows the first consent layer when consent has to be collected.
     * @param activityContext Activity used to show the banner
     */
    fun checkUserCentricStatus(activityContext: Activity) {
        if (!isReadyChecked) {
            isReadyChecked = true
            Usercentrics.isReady(
                onSuccess = { (shouldCollectConsent, controllerServices) ->
                    isInitialized = true

                    usercentricsCMPData = Usercentrics.getInstance().getCMPData()

                    if (shouldCollectConsent) {
                        // When consent must be collected, nothing is published until the user
                        // answers the banner.
                        showFirstLayer(activityContext)
                    } else {
                        // No consent to collect: publish the stored service consents
                        updateConsentCustomAction(
                            UserConsentResponse(
                                publicServices = ConsentParser.parseConsentServiceData(
                                    controllerServices,
                                    usercentricsCMPData
                                )
                            )
                        )
                    }
                }, onFailure = { error ->
                    crashReporter.reportNonFatal(error)
                    error.printStackTrace()
                })

        }

    }

    private fun showFirstLayer(activityContext: Activity) {
        UsercentricsBanner(
            context = activityContext,
            settings = getBannerSettings(),
        ).showFirstLayer { response ->
            preferences.putBoolean(SHOULD_SHOW_CONSENT_CTA_IN_SETTINGS, true)
            updateConsentChanges(response)
        }
    }

    /**
     * Shows the second layout for customising the consent details
     * @param activityContext Activity from the view
     */
    fun showSecondLayer(activityContext: Activity) {
        // Does nothing if isReady has not yet succeeded.
        if (isInitialized) {
            UsercentricsBanner(
                context = activityContext,
                settings = getBannerSettings()
            ).showSecondLayer { response ->
                updateConsentChanges(response)
            }
        }
    }

    private fun getBannerSettings() : BannerSettings {
        return BannerSettings(
            secondLayerSettings = SecondLayerStyleSettings(backButton = true)
        )
    }

    private fun updateConsentChanges(userResponse: UsercentricsConsentUserResponse?) {
        // A null response becomes an empty consent list, and its consentOrigin is then null as
        // well.
        val data = userResponse?.consents ?: emptyList()

        val consentData = ConsentParser.parseConsentServiceData(
            data,
            usercentricsCMPData
        )

        updateConsentCustomAction(
            UserConsentResponse(
                publicServices = consentData,
                consentOrigin = userResponse?.controllerId
            )
        )
    }

    private fun updateConsentCustomAction(customActionResponse: UserConsentResponse) {
        consentSubject.onNext(customActionResponse)
    }

    /**
     * Publishes consent details with no services
     */
    fun updateConsentDetails() {
        // Publishes an empty service list, which replaces whatever the subject last held.
        updateConsentCustomAction(UserConsentResponse(publicServices = emptyList()))
    }
}
