package com.solletix.core.models.consent

/**
 * A service the person gave or refused consent for.
 */
data class ConsentService(val templateId: String, val name: String?, val status: Boolean)
