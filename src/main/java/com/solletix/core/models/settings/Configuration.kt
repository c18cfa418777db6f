package com.solletix.core.models.settings

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * The shop's configuration as its server gives it: the sign-in providers per SSO type.
 */
class Configuration(
    @SerializedName("sso_providers")
    private val ssoProviders: Map<String, List<SsoProvider>>?
) {

    fun ssoProviders(ssoType: SsoType): List<SsoProvider> = ssoProviders?.get(ssoType.key).orEmpty()

    enum class SsoType {
        ACCOUNT_CREATION;

        /** The server's name of the type. */
        val key: String
            get() = name.lowercase(Locale.ROOT)
    }

    class SsoProvider(val id: String, val name: String)
}
