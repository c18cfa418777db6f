/*
 * Supplies AccountCreationViewModel.Dependencies to Dagger. It stores one Provider per constructor
 * parameter, and on each get() it pulls a value from every provider in constructor order and
 * builds a new Dependencies. Because that constructor loads extensions into the provided extension
 * point, each get() call also runs loadExtensions again. The static create method builds the same
 * factory as the constructor.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.extensions.forms.AccountCreationFormExtension;
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.util.ApplicationType;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountCreationViewModel_Dependencies_Factory implements Factory<AccountCreationViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AccountCreationFormExtensionPoint> extensionPointProvider;

  /**
   * Supplied to the Dependencies constructor and used there only to load extensions into the
   * extension point. The object keeps no reference to it.
   */
  private final Provider<ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension>> extensionManagerProvider;

  private final Provider<SocialLoginViewModel.Dependencies> socialDependenciesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ApplicationType> applicationTypeProvider;

  public AccountCreationViewModel_Dependencies_Factory(Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AccountCreationFormExtensionPoint> extensionPointProvider,
      Provider<ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension>> extensionManagerProvider,
      Provider<SocialLoginViewModel.Dependencies> socialDependenciesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ApplicationType> applicationTypeProvider) {
    // Providers are stored unresolved, so no dependency is created until get() is called.
    this.resourcesProvider = resourcesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.extensionPointProvider = extensionPointProvider;
    this.extensionManagerProvider = extensionManagerProvider;
    this.socialDependenciesProvider = socialDependenciesProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.applicationTypeProvider = applicationTypeProvider;
  }

  @Override
  public AccountCreationViewModel.Dependencies get() {
    // Every call resolves all nine providers and returns a new instance. Whether the same resource
    // or manager instances come back depends on how each provider is scoped, not on this factory.
    return new AccountCreationViewModel.Dependencies(resourcesProvider.get(), accountManagerProvider.get(), storeConfigurationProvider.get(), analyticsTrackerProvider.get(), extensionPointProvider.get(), extensionManagerProvider.get(), socialDependenciesProvider.get(), crashReporterProvider.get(), applicationTypeProvider.get());
  }

  public static Factory<AccountCreationViewModel.Dependencies> create(Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AccountCreationFormExtensionPoint> extensionPointProvider,
      Provider<ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension>> extensionManagerProvider,
      Provider<SocialLoginViewModel.Dependencies> socialDependenciesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ApplicationType> applicationTypeProvider) {
    // Takes the same provider list in the same order as the constructor and returns it typed as
    // the Factory interface.
    return new AccountCreationViewModel_Dependencies_Factory(resourcesProvider, accountManagerProvider, storeConfigurationProvider, analyticsTrackerProvider, extensionPointProvider, extensionManagerProvider, socialDependenciesProvider, crashReporterProvider, applicationTypeProvider);
  }
}
