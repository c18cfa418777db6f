/*
 * Static setters, one per lateinit field of StoreListItemViewModel, each writing its argument
 * straight into that field of the given instance. They can be called in any order, but every field
 * must be set before the view model reads it, since an unset lateinit field throws on access.
 * Because StoreAvailabilityItemViewModel extends StoreListItemViewModel, these setters also fill
 * its inherited fields.
 */
package com.solletix.core.viewmodels;

import android.content.Context;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;

/**
 * Sets the fields of a StoreListItemViewModel, as given, with no null check.
 */
public final class StoreListItemViewModel_MembersInjector {
  private StoreListItemViewModel_MembersInjector() {
  }

  public static void injectThemingEngine(StoreListItemViewModel instance, ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectImageService(StoreListItemViewModel instance, ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectStoreTheme(StoreListItemViewModel instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectResources(StoreListItemViewModel instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectContext(StoreListItemViewModel instance, Context context) {
    instance.context = context;
  }

  public static void injectStoreConfiguration(StoreListItemViewModel instance, StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }
}
