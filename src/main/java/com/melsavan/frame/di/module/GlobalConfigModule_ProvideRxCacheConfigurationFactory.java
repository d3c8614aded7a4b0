/*
 * Exposes the module's RxCacheConfiguration as a Dagger Factory for the RxCache binding.
 */
package com.melsavan.frame.di.module;

import dagger.internal.Factory;

public final class GlobalConfigModule_ProvideRxCacheConfigurationFactory
    implements Factory<ClientModule.RxCacheConfiguration> {
  private final GlobalConfigModule module;

  public GlobalConfigModule_ProvideRxCacheConfigurationFactory(GlobalConfigModule module) {
    this.module = module;
  }

  @Override
  public ClientModule.RxCacheConfiguration get() {
    // Returns whatever the module gives with no null check, so null reaches the RxCache provider
    // as is.
    return module.provideRxCacheConfiguration();
  }

  public static GlobalConfigModule_ProvideRxCacheConfigurationFactory create(GlobalConfigModule module) {
    return new GlobalConfigModule_ProvideRxCacheConfigurationFactory(module);
  }
}
