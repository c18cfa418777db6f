/*
 * Stand-in for the Usercentrics consent SDK, which is not served here. Written from
 * ConsentManager's calls alone: it keeps the options it is initialized with, knows a short list
 * of services for the ruleset, answers banners with the person's choice (UsercentricsBanner.choice)
 * and remembers the consents given in the app's shared preferences.
 */
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.errors.UsercentricsError
import java.util.UUID

object Usercentrics {

    private var instance: UsercentricsInstance? = null

    fun initialize(context: Context, options: UsercentricsOptions) {
        instance = UsercentricsInstance(context.applicationContext, options)
    }

    /**
     * Fails before initialize; otherwise tells whether consent must still be collected, with the
     * consents given so far.
     */
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val sdk = instance ?: return onFailure(UsercentricsError.create("Usercentrics is not initialized"))
        val consents = sdk.getConsents()
        onSuccess(UsercentricsReadyStatus(consents.isEmpty(), consents))
    }

    fun getInstance(): UsercentricsInstance =
        instance ?: throw UsercentricsError.create("Usercentrics is not initialized")
}

class UsercentricsInstance(context: Context, val options: UsercentricsOptions) {

    private val preferences = context.getSharedPreferences("usercentrics_" + options.ruleSetID, Context.MODE_PRIVATE)

    fun getCMPData(): UsercentricsCMPData = UsercentricsCMPData(SERVICES)

    fun getConsents(): List<UsercentricsServiceConsent> = SERVICES
        .filter { preferences.contains(it.templateId) }
        .map { UsercentricsServiceConsent(it.templateId, preferences.getBoolean(it.templateId, false)) }

    /**
     * Keeps the person's choice per service and answers with it, under the same controller id each
     * time; a service not in the choice is accepted.
     */
    fun saveChoice(choice: Map<String, Boolean>): UsercentricsConsentUserResponse {
        val editor = preferences.edit()
        SERVICES.forEach { editor.putBoolean(it.templateId, choice[it.templateId] ?: true) }
        val controllerId = preferences.getString(CONTROLLER_ID, null) ?: UUID.randomUUID().toString()
        editor.putString(CONTROLLER_ID, controllerId).commit()
        return UsercentricsConsentUserResponse(getConsents(), controllerId)
    }

    companion object {
        private const val CONTROLLER_ID = "controller_id"

        /** The ruleset's services. */
        val SERVICES = listOf(
            UsercentricsService("consent-management", "Consent management"),
            UsercentricsService("analytics", "App analytics"),
            UsercentricsService("crash-reports", "Crash reports")
        )
    }
}
