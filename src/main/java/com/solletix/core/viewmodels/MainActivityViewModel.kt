/*
 * Holds the main screen's thirteen collaborators, each taken by the constructor and exposed as a
 * read-only property, alongside one scheduler that is not a constructor parameter.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.accounts.VisitorManager
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.analytics.ConsentManager
import com.solletix.core.library.datacore.CacheController
import com.solletix.core.library.launch.MainActivityState
import com.solletix.core.library.preferences.DeveloperPreferences
import com.solletix.core.library.preferences.Preferences
import com.solletix.core.library.push.NotificationsApiController
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.library.util.ProfileImageManager
import com.solletix.core.util.CrashReporter
import io.reactivex.rxjava3.core.Scheduler

/**
 * The main screen's model. The main thread scheduler is injected after construction.
 */
class MainActivityViewModel(
    val stateMachine: MainActivityState.Machine,
    val preferences: Preferences,
    val accountManager: AccountManager,
    val visitorManager: VisitorManager,
    val notificationsApiController: NotificationsApiController,
    val analyticsTracker: AnalyticsTracker,
    val developerPreferences: DeveloperPreferences,
    val crashReporter: CrashReporter,
    val profileImageManager: ProfileImageManager,
    val storeFrontApiController: StorefrontApiController,
    val cacheController: CacheController,
    val storeConfiguration: StoreConfiguration,
    val consentManager: ConsentManager
) {
    /**
     * Assigned by MainActivityViewModel_MembersInjector.injectMainThread; as a lateinit property,
     * reading it before that assignment throws UninitializedPropertyAccessException, so the
     * injection must come before any use.
     */
    lateinit var mainThread: Scheduler
}
