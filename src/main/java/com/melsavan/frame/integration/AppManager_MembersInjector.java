/*
 * Completes an AppManager that already exists: injectMembers takes an Application from the
 * provider, assigns it to the instance's mApplication field, then calls init. AppManager_Factory
 * uses the static helpers to do the same two steps.
 */
package com.melsavan.frame.integration;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppManager_MembersInjector implements MembersInjector<AppManager> {
  private final Provider<Application> mApplicationProvider;

  public AppManager_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AppManager> create(Provider<Application> mApplicationProvider) {
    return new AppManager_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(AppManager instance) {
    // Keep this order: the field is set first and init is called second, as in
    // AppManager_Factory.get().
    injectMApplication(instance, mApplicationProvider.get());
    injectInit(instance);
  }

  public static void injectMApplication(AppManager instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectInit(AppManager instance) {
    instance.init();
  }
}
