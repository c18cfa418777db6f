/*
 * Builds MainActivityViewModel instances for Dagger. The factory keeps one Provider per dependency
 * and resolves none of them until get() is called. get() then asks thirteen providers for values,
 * passes them in order to newMainActivityViewModel, and sets the main-thread Scheduler on the
 * finished instance through MainActivityViewModel_MembersInjector.injectMainThread. Construction
 * must happen before that injection, so the scheduler is not yet set while the view model's
 * constructor runs. create is a static way to build the factory from the same fourteen providers.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.analytics.ConsentManager;
import com.solletix.core.library.datacore.CacheController;
import com.solletix.core.library.launch.MainActivityState;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.ProfileImageManager;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Implements Factory, so each get() call produces a separate MainActivityViewModel built from the
 * providers held below.
 */
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  /**
   * Each field below keeps a provider rather than a value, so a dependency is looked up once per
   * get() call, and whether two view models share it depends on how that provider is scoped.
   */
  private final Provider<MainActivityState.Machine> stateMachineProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<VisitorManager> visitorManagerProvider;

  private final Provider<NotificationsApiController> notificationsApiControllerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ProfileImageManager> profileImageManagerProvider;

  private final Provider<StorefrontApiController> storeFrontApiControllerProvider;

  private final Provider<CacheController> cacheControllerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<ConsentManager> consentManagerProvider;

  /**
   * Unlike the other thirteen providers, this one never reaches the constructor; its Scheduler is
   * set on the instance only after construction.
   */
  private final Provider<Scheduler> mainThreadProvider;

  /**
   * Only stores the providers and calls get() on none of them, so dependency lookup is deferred
   * until a view model is requested.
   */
  public MainActivityViewModel_Factory(
      Provider<MainActivityState.Machine> stateMachineProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VisitorManager> visitorManagerProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ProfileImageManager> profileImageManagerProvider,
      Provider<StorefrontApiController> storeFrontApiControllerProvider,
      Provider<CacheController> cacheControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ConsentManager> consentManagerProvider,
      Provider<Scheduler> mainThreadProvider) {
    this.stateMachineProvider = stateMachineProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.visitorManagerProvider = visitorManagerProvider;
    this.notificationsApiControllerProvider = notificationsApiControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.profileImageManagerProvider = profileImageManagerProvider;
    this.storeFrontApiControllerProvider = storeFrontApiControllerProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Providers are queried in parameter order, and each call builds a new view model from
    // whatever those providers return at that moment.
    MainActivityViewModel instance =
        newMainActivityViewModel(
            stateMachineProvider.get(),
            preferencesProvider.get(),
            accountManagerProvider.get(),
            visitorManagerProvider.get(),
            notificationsApiControllerProvider.get(),
            analyticsTrackerProvider.get(),
            developerPreferencesProvider.get(),
            crashReporterProvider.get(),
            profileImageManagerProvider.get(),
            storeFrontApiControllerProvider.get(),
            cacheControllerProvider.get(),
            storeConfigurationProvider.get(),
            consentManagerProvider.get());
    // Runs after construction because the scheduler is injected as a member, not passed as a
    // constructor argument; the view model cannot use it until this line has set it.
    MainActivityViewModel_MembersInjector.injectMainThread(instance, mainThreadProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the fourteen providers in a new factory without resolving any of
   * them, and returns the Factory interface type rather than the concrete class.
   */
  public static Factory<MainActivityViewModel> create(
      Provider<MainActivityState.Machine> stateMachineProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VisitorManager> visitorManagerProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ProfileImageManager> profileImageManagerProvider,
      Provider<StorefrontApiController> storeFrontApiControllerProvider,
      Provider<CacheController> cacheControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ConsentManager> consentManagerProvider,
      Provider<Scheduler> mainThreadProvider) {
    return new MainActivityViewModel_Factory(
        stateMachineProvider,
        preferencesProvider,
        accountManagerProvider,
        visitorManagerProvider,
        notificationsApiControllerProvider,
        analyticsTrackerProvider,
        developerPreferencesProvider,
        crashReporterProvider,
        profileImageManagerProvider,
        storeFrontApiControllerProvider,
        cacheControllerProvider,
        storeConfigurationProvider,
        consentManagerProvider,
        mainThreadProvider);
  }

  /**
   * Calls the thirteen-argument constructor directly and does not set the main-thread scheduler,
   * so an instance built here alone lacks what get() adds at the injectMainThread step; callers
   * who use this method must inject that member themselves.
   */
  public static MainActivityViewModel newMainActivityViewModel(
      MainActivityState.Machine stateMachine,
      Preferences preferences,
      AccountManager accountManager,
      VisitorManager visitorManager,
      NotificationsApiController notificationsApiController,
      AnalyticsTracker analyticsTracker,
      DeveloperPreferences developerPreferences,
      CrashReporter crashReporter,
      ProfileImageManager profileImageManager,
      StorefrontApiController storeFrontApiController,
      CacheController cacheController,
      StoreConfiguration storeConfiguration,
      ConsentManager consentManager) {
    // Arguments are passed positionally in the constructor's parameter order, which is also the
    // order in which get() resolves the providers.
    return new MainActivityViewModel(stateMachine, preferences, accountManager, visitorManager,
        notificationsApiController, analyticsTracker, developerPreferences, crashReporter, profileImageManager, storeFrontApiController,
        cacheController, storeConfiguration, consentManager);
  }
}
