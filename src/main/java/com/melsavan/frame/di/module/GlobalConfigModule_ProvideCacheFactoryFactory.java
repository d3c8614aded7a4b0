/*
 * Factory that asks the GlobalConfigModule for a Cache.Factory, passing the Application taken from
 * its provider on each get().
 */
package com.melsavan.frame.di.module;

import android.app.Application;

import com.melsavan.frame.integration.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideCacheFactoryFactory implements Factory<Cache.Factory> {
  /**
   * Holds the module instance handed to the component builder itself, not a provider of it.
   */
  private final GlobalConfigModule module;

  private final Provider<Application> applicationProvider;

  public GlobalConfigModule_ProvideCacheFactoryFactory(GlobalConfigModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache.Factory get() {
    // Does no caching of its own. A null from the module throws NullPointerException, since this
    // binding is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideCacheFactory(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GlobalConfigModule_ProvideCacheFactoryFactory create(GlobalConfigModule module,
      Provider<Application> applicationProvider) {
    return new GlobalConfigModule_ProvideCacheFactoryFactory(module, applicationProvider);
  }
}
