package com.solletix.core.viewmodels.accounts

/**
 * A component that shows social login buttons.
 */
interface SocialLoginComponent
