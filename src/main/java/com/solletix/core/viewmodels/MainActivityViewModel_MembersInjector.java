/*
 * Static helper that writes a scheduler into a MainActivityViewModel's mainThread field, replacing
 * any earlier one.
 */
package com.solletix.core.viewmodels;

import io.reactivex.rxjava3.core.Scheduler;

public final class MainActivityViewModel_MembersInjector {
  private MainActivityViewModel_MembersInjector() {
  }

  public static void injectMainThread(MainActivityViewModel instance, Scheduler mainThread) {
    instance.mainThread = mainThread;
  }
}
