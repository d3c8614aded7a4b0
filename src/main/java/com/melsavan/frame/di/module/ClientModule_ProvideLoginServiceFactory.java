/*
 * Supplies the LoginService binding by delegating to ClientModule.provideLoginService. It takes no
 * dependencies, so a single shared factory instance serves every create() call.
 */
package com.melsavan.frame.di.module;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  /**
   * No state is held, so one instance can be reused safely across components.
   */
  private static final ClientModule_ProvideLoginServiceFactory INSTANCE =
      new ClientModule_ProvideLoginServiceFactory();

  @Override
  public LoginService get() {
    return Preconditions.checkNotNull(
        ClientModule.provideLoginService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientModule_ProvideLoginServiceFactory create() {
    return INSTANCE;
  }

  public static LoginService proxyProvideLoginService() {
    return Preconditions.checkNotNull(
        ClientModule.provideLoginService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
