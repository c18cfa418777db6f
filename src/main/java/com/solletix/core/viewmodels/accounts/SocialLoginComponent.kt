package com.solletix.core.viewmodels.accounts

/**
 * A component that shows social login buttons, one per sign-in provider, keyed
 * PROVIDER_KEY_PREFIX + the provider's id.
 */
interface SocialLoginComponent {
    companion object {
        const val PROVIDER_KEY_PREFIX = "social_login_"
    }
}
