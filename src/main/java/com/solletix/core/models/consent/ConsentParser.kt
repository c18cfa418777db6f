package com.solletix.core.models.consent

import com.usercentrics.sdk.UsercentricsCMPData
import com.usercentrics.sdk.UsercentricsServiceConsent

object ConsentParser {

    /**
     * Each consent as a public service, named from the CMP data when it knows the service.
     */
    fun parseConsentServiceData(
        consents: List<UsercentricsServiceConsent>,
        cmpData: UsercentricsCMPData?
    ): List<ConsentService> = consents.map { consent ->
        ConsentService(
            consent.templateId,
            cmpData?.services?.firstOrNull { it.templateId == consent.templateId }?.name,
            consent.status
        )
    }
}
