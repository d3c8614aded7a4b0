/*
 * Builds the LmkjHttpUtil binding. Each get() pulls the Application and the possibly null
 * LmkjHttpConfiguration from their providers and passes them to ClientModule.provideHttpUtils.
 * Nothing is stored here, so every get() call runs the provider method again. create() wires the
 * providers in, and proxyProvideHttpUtils makes the same call with arguments that are already
 * resolved.
 */
package com.melsavan.frame.di.module;

import android.app.Application;

import com.melsavan.http.LmkjHttpUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModule_ProvideHttpUtilsFactory implements Factory<LmkjHttpUtil> {
  private final Provider<Application> applicationProvider;

  private final Provider<ClientModule.LmkjHttpConfiguration> configurationProvider;

  public ClientModule_ProvideHttpUtilsFactory(
      Provider<Application> applicationProvider,
      Provider<ClientModule.LmkjHttpConfiguration> configurationProvider) {
    this.applicationProvider = applicationProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public LmkjHttpUtil get() {
    // A null result throws a NullPointerException with this message, because the binding is not
    // @Nullable. The configuration argument may still be null.
    return Preconditions.checkNotNull(
        ClientModule.provideHttpUtils(applicationProvider.get(), configurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientModule_ProvideHttpUtilsFactory create(
      Provider<Application> applicationProvider,
      Provider<ClientModule.LmkjHttpConfiguration> configurationProvider) {
    return new ClientModule_ProvideHttpUtilsFactory(applicationProvider, configurationProvider);
  }

  /**
   * Same null rule as get(), but the caller supplies the resolved dependencies directly.
   */
  public static LmkjHttpUtil proxyProvideHttpUtils(
      Application application, ClientModule.LmkjHttpConfiguration configuration) {
    return Preconditions.checkNotNull(
        ClientModule.provideHttpUtils(application,configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
