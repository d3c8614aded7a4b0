/*
 * Exposes GlobalConfigModule's LmkjHttpConfiguration as a binding by calling the module on every
 * get(). The value may be null, and no null check is done here, so ClientModule.provideHttpUtils
 * handles the null case.
 */
package com.melsavan.frame.di.module;

import dagger.internal.Factory;

public final class GlobalConfigModule_ProvideOkhttpConfigurationFactory
    implements Factory<ClientModule.LmkjHttpConfiguration> {
  private final GlobalConfigModule module;

  public GlobalConfigModule_ProvideOkhttpConfigurationFactory(GlobalConfigModule module) {
    this.module = module;
  }

  @Override
  public ClientModule.LmkjHttpConfiguration get() {
    // Returns whatever the module holds, including null.
    return module.provideOkhttpConfiguration();
  }

  public static GlobalConfigModule_ProvideOkhttpConfigurationFactory create(
      GlobalConfigModule module) {
    return new GlobalConfigModule_ProvideOkhttpConfigurationFactory(module);
  }

  public static ClientModule.LmkjHttpConfiguration proxyProvideOkhttpConfiguration(
      GlobalConfigModule instance) {
    return instance.provideOkhttpConfiguration();
  }
}
