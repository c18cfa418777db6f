/*
 * Checks the wiring of view model dependencies. MainActivityViewModel_Factory and
 * StoreAvailabilityItemViewModel_MembersInjector must put each provider's value into its own
 * constructor parameter or field, and building AccountCreationViewModel.Dependencies must register
 * the Pme validators. Each test builds its inputs from the running application and its current
 * store, wraps them in providers by index, and compares what the object holds against the same
 * list.
 */
package com.solletix.core.viewmodels

import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.accounts.VisitorManager
import com.solletix.core.library.analytics.ConsentManager
import com.solletix.core.library.analytics.MulticastTracker
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.datacore.CacheController
import com.solletix.core.library.extensions.ExtensionManager
import com.solletix.core.library.launch.MainActivityState
import com.solletix.core.library.preferences.DeveloperPreferences
import com.solletix.core.library.preferences.Preferences
import com.solletix.core.library.push.NotificationsApiController
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.library.util.ApplicationType
import com.solletix.core.library.util.ProfileImageManager
import com.solletix.core.util.BookmarkedStoresManager
import com.solletix.core.viewmodels.accounts.AccountCreationViewModel_Dependencies_Factory
import com.solletix.core.viewmodels.accounts.SocialLoginViewModel
import com.zenralor.solletix.pmelegend.PmeApplication
import com.zenralor.solletix.pmelegend.extensions.PmeValidator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DependencyInjectionTest {

    private val application = RuntimeEnvironment.getApplication() as PmeApplication
    private val store = application.currentStore!!

    @Test
    fun mainActivityViewModelFactoryBuildsWithEachDependencyAndInjectsTheMainThread() {
        val preferences = Preferences(application)
        // Listed in the factory's parameter order, so index i is passed as p(i). Every entry is a
        // separate object, so swapping any two parameters breaks the final equality.
        val dependencies = listOf(
            MainActivityState.Machine(), preferences, AccountManager(), VisitorManager(), NotificationsApiController(),
            MulticastTracker(), DeveloperPreferences(), application.getCrashReporter(), ProfileImageManager(),
            StorefrontApiController(), CacheController(), store.storeConfiguration,
            ConsentManager(application, preferences, application.getCrashReporter()), AndroidSchedulers.mainThread()
        )
        // A provider for the entry at the given index, cast without a check to the type the
        // receiving parameter asks for.
        @Suppress("UNCHECKED_CAST")
        fun <T> p(index: Int) = Provider { dependencies[index] as T }

        // get() builds the view model from the providers.
        val viewModel = MainActivityViewModel_Factory.create(
            p(0), p(1), p(2), p(3), p(4), p(5), p(6), p(7), p(8), p(9), p(10), p(11), p(12), p(13)
        ).get()

        assertEquals(
            dependencies,
            with(viewModel) {
                // Properties are read in the same order as the parameters, so list equality checks
                // each position.
                listOf(
                    stateMachine, preferences, accountManager, visitorManager, notificationsApiController, analyticsTracker,
                    developerPreferences, crashReporter, profileImageManager, storeFrontApiController, cacheController,
                    storeConfiguration, consentManager, mainThread
                )
            }
        )
    }

    @Test
    fun storeAvailabilityItemMembersInjectorSetsEveryField() {
        val dependencies = listOf(
            store.themingEngine, ImageService(), store.storeTheme, Resources(application), application,
            store.storeConfiguration, BookmarkedStoresManager()
        )
        @Suppress("UNCHECKED_CAST")
        fun <T> p(index: Int) = Provider { dependencies[index] as T }
        // Created with no dependencies. Only injectMembers fills its fields.
        val viewModel = StoreAvailabilityItemViewModel()

        StoreAvailabilityItemViewModel_MembersInjector.create(p(0), p(1), p(2), p(3), p(4), p(5), p(6)).injectMembers(viewModel)

        assertEquals(
            dependencies,
            with(viewModel) { listOf(themingEngine, imageService, storeTheme, resources, context, storeConfiguration, bookmarkedStoresManager) }
        )
    }

    @Test
    fun accountCreationDependenciesFactoryLeavesThePmeValidatorsOnTheAccountCreationPoint() {
        val configuration = store.storeConfiguration
        val extensionPoint = AccountCreationFormExtensionPoint()

        // Each lambda is passed as a provider. The extension point is held outside the factory so
        // that its validators can be read after get() builds the dependencies.
        AccountCreationViewModel_Dependencies_Factory.create(
            { Resources(application) }, { AccountManager() }, { configuration }, { MulticastTracker() }, { extensionPoint },
            { ExtensionManager(configuration) }, { SocialLoginViewModel.Dependencies() }, { application.getCrashReporter() },
            { ApplicationType.INSTALLED }
        ).get()

        // Building the dependencies is expected to leave exactly nine PmeValidator instances among
        // the extension point's validators.
        assertEquals(9, extensionPoint.validators.values.filterIsInstance<PmeValidator>().size)
    }
}
