/*
 * Builds AppManager objects for Dagger: each get() makes a new AppManager, stores the provided
 * Application in it, then calls its init method through the members injector.
 */
package com.melsavan.frame.integration;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppManager_Factory implements Factory<AppManager> {
  private final Provider<Application> mApplicationProvider;

  public AppManager_Factory(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AppManager get() {
    AppManager instance = newAppManager();
    AppManager_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    // Runs after the field is set, so init sees an instance whose mApplication is already
    // assigned.
    AppManager_MembersInjector.injectInit(instance);
    return instance;
  }

  public static AppManager_Factory create(Provider<Application> mApplicationProvider) {
    return new AppManager_Factory(mApplicationProvider);
  }

  public static AppManager newAppManager() {
    return new AppManager();
  }
}
