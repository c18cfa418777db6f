/*
 * Sets the injectable members of a StoreAvailabilityItemViewModel that has already been
 * constructed. The class holds one provider per member, and injectMembers asks each provider for a
 * value and writes it into the instance. Six members go through static setters of
 * StoreListItemViewModel_MembersInjector, and the bookmarked-stores manager goes through this
 * class's own injectBookmarkedStoresManager. Callers must construct the instance first and then
 * call injectMembers before relying on these members.
 */
package com.solletix.core.viewmodels;

import android.content.Context;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.util.BookmarkedStoresManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreAvailabilityItemViewModel_MembersInjector implements MembersInjector<StoreAvailabilityItemViewModel> {
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<BookmarkedStoresManager> bookmarkedStoresManagerProvider;

  /**
   * Keeps the seven providers unresolved; their values are fetched only when injectMembers runs,
   * once per call.
   */
  public StoreAvailabilityItemViewModel_MembersInjector(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<BookmarkedStoresManager> bookmarkedStoresManagerProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.bookmarkedStoresManagerProvider = bookmarkedStoresManagerProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returning the MembersInjector interface
   * type.
   */
  public static MembersInjector<StoreAvailabilityItemViewModel> create(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<BookmarkedStoresManager> bookmarkedStoresManagerProvider) {
    return new StoreAvailabilityItemViewModel_MembersInjector(themingEngineProvider, imageServiceProvider, storeThemeProvider, resourcesProvider, contextProvider, storeConfigurationProvider, bookmarkedStoresManagerProvider);
  }

  /**
   * Each call queries all seven providers again, so injecting the same instance twice replaces
   * every member with the providers' current values.
   */
  @Override
  public void injectMembers(StoreAvailabilityItemViewModel instance) {
    // The first six members are set through StoreListItemViewModel_MembersInjector's static
    // helpers, so this class depends on those helpers keeping matching signatures.
    StoreListItemViewModel_MembersInjector.injectThemingEngine(instance, themingEngineProvider.get());
    StoreListItemViewModel_MembersInjector.injectImageService(instance, imageServiceProvider.get());
    StoreListItemViewModel_MembersInjector.injectStoreTheme(instance, storeThemeProvider.get());
    StoreListItemViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    StoreListItemViewModel_MembersInjector.injectContext(instance, contextProvider.get());
    StoreListItemViewModel_MembersInjector.injectStoreConfiguration(instance, storeConfigurationProvider.get());
    // The only member set through this class's own helper, and it is set last.
    injectBookmarkedStoresManager(instance, bookmarkedStoresManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package; a null argument is
   * stored as is, without any check.
   */
  public static void injectBookmarkedStoresManager(StoreAvailabilityItemViewModel instance,
      BookmarkedStoresManager bookmarkedStoresManager) {
    instance.bookmarkedStoresManager = bookmarkedStoresManager;
  }
}
