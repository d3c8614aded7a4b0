/*
 * Supplies the RxCache binding. It holds three providers, for the Application, the optional
 * RxCacheConfiguration and the qualified cache directory, and on each get() it resolves them in
 * that order and hands them to ClientModule.provideRxCache. The cacheDirectoryProvider must be the
 * one bound to the "RxCacheDirectory" qualifier, not the plain cache File.
 */
package com.melsavan.frame.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import java.io.File;

import javax.inject.Provider;

public final class ClientModule_ProvideRxCacheFactory implements Factory<RxCache> {
  private final Provider<Application> applicationProvider;

  private final Provider<ClientModule.RxCacheConfiguration> configurationProvider;

  private final Provider<File> cacheDirectoryProvider;

  public ClientModule_ProvideRxCacheFactory(
      Provider<Application> applicationProvider,
      Provider<ClientModule.RxCacheConfiguration> configurationProvider,
      Provider<File> cacheDirectoryProvider) {
    this.applicationProvider = applicationProvider;
    this.configurationProvider = configurationProvider;
    this.cacheDirectoryProvider = cacheDirectoryProvider;
  }

  @Override
  public RxCache get() {
    // The configuration may be null, but the returned RxCache may not be.
    return Preconditions.checkNotNull(
        ClientModule.provideRxCache(
            applicationProvider.get(), configurationProvider.get(), cacheDirectoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientModule_ProvideRxCacheFactory create(
      Provider<Application> applicationProvider,
      Provider<ClientModule.RxCacheConfiguration> configurationProvider,
      Provider<File> cacheDirectoryProvider) {
    return new ClientModule_ProvideRxCacheFactory(
        applicationProvider, configurationProvider, cacheDirectoryProvider);
  }

  /**
   * Same as get(), with arguments the caller has already resolved.
   */
  public static RxCache proxyProvideRxCache(
      Application application,
      ClientModule.RxCacheConfiguration configuration,
      File cacheDirectory) {
    return Preconditions.checkNotNull(
        ClientModule.provideRxCache(application, configuration, cacheDirectory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
