/*
 * Part of the stand-in for the Usercentrics consent SDK (see Usercentrics.kt).
 */
package com.usercentrics.sdk

import android.content.Context
import java.util.UUID

class UsercentricsSDK(context: Context, val options: UsercentricsOptions) {

    private val preferences = context.getSharedPreferences("usercentrics_" + options.ruleSetID, Context.MODE_PRIVATE)

    fun getCMPData(): UsercentricsCMPData = UsercentricsCMPData(SERVICES)

    fun getConsents(): List<UsercentricsServiceConsent> = SERVICES
        .filter { preferences.contains(it.templateId) }
        .map { UsercentricsServiceConsent(it.templateId, preferences.getBoolean(it.templateId, false)) }

    /**
     * Keeps the person's choice per service and answers with it; a service not in the choice is
     * accepted.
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

        val SERVICES = listOf(
            UsercentricsService("H1Vl5NidjWX", "Usercentrics Consent Management Platform"),
            UsercentricsService("HkocEodjb7", "Google Analytics"),
            UsercentricsService("diWdt4yLB", "Google Analytics for Firebase")
        )
    }
}
