/*
 * Pairs the consent services with an optional origin, which is null unless given.
 */
package com.solletix.core.models.consent

data class UserConsentResponse(
    val publicServices: List<ConsentService>,
    val consentOrigin: String? = null
)
