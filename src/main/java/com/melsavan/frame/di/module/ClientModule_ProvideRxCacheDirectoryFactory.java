/*
 * Supplies the "RxCacheDirectory" File by passing the injected cache directory to
 * ClientModule.provideRxCacheDirectory. get() resolves the parent directory from its provider on
 * every call. proxyProvideRxCacheDirectory accepts the parent directly.
 */
package com.melsavan.frame.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ClientModule_ProvideRxCacheDirectoryFactory implements Factory<File> {
  private final Provider<File> cacheDirProvider;

  public ClientModule_ProvideRxCacheDirectoryFactory(Provider<File> cacheDirProvider) {
    this.cacheDirProvider = cacheDirProvider;
  }

  @Override
  public File get() {
    // A null from makeDirs ends here as a NullPointerException rather than reaching RxCache.
    return Preconditions.checkNotNull(
        ClientModule.provideRxCacheDirectory(cacheDirProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientModule_ProvideRxCacheDirectoryFactory create(Provider<File> cacheDirProvider) {
    return new ClientModule_ProvideRxCacheDirectoryFactory(cacheDirProvider);
  }

  public static File proxyProvideRxCacheDirectory(File cacheDir) {
    return Preconditions.checkNotNull(
        ClientModule.provideRxCacheDirectory(cacheDir),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
