/*
 * Exposes GlobalConfigModule's productFlavors flag as a Boolean binding by asking the module on
 * each get(). The proxy method returns the primitive value instead.
 */
package com.melsavan.frame.di.module;

import dagger.internal.Factory;

public final class GlobalConfigModule_ProvideProductFlavorsFactory implements Factory<Boolean> {
  private final GlobalConfigModule module;

  public GlobalConfigModule_ProvideProductFlavorsFactory(GlobalConfigModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The primitive result is autoboxed to fit Factory<Boolean>, so it can never be null.
    return module.provideProductFlavors();
  }

  public static GlobalConfigModule_ProvideProductFlavorsFactory create(GlobalConfigModule module) {
    return new GlobalConfigModule_ProvideProductFlavorsFactory(module);
  }

  public static boolean proxyProvideProductFlavors(GlobalConfigModule instance) {
    return instance.provideProductFlavors();
  }
}
