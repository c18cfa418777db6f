/*
 * Part of the stand-in for the Usercentrics consent SDK (see Usercentrics.kt): its settings and
 * data types.
 */
package com.usercentrics.sdk

data class UsercentricsOptions(val ruleSetID: String = "")

data class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>
)

data class UsercentricsService(val templateId: String, val name: String)

data class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

data class UsercentricsCMPData(val services: List<UsercentricsService>)

data class UsercentricsConsentUserResponse(
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String
)

data class BannerSettings(val secondLayerSettings: SecondLayerStyleSettings? = null)

data class SecondLayerStyleSettings(val backButton: Boolean? = null)
