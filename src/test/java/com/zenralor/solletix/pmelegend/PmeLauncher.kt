package com.zenralor.solletix.pmelegend

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app under Robolectric, which creates PmeApplication from the manifest as Android
 * does, and prints what its current store is. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class PmeLauncher {

    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication() as PmeApplication
        val configuration = application.currentStore!!.storeConfiguration
        println("merchant: " + configuration.getMerchantIdentifier())
        println("version: " + configuration.getVersionName())
        println("price locale: " + configuration.getMagentoPriceLocale())
    }
}
