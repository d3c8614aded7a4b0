/*
 * Builds RepositoryManager objects for Dagger. get() makes a new instance and sets four members on
 * it. The RxCache and LmkjHttpUtil providers are wrapped with DoubleCheck.lazy, so their values
 * are fetched only when the manager first asks for them. The Application and Cache.Factory are
 * fetched from their providers at once.
 */
package com.melsavan.frame.integration;

import android.app.Application;

import com.melsavan.frame.integration.cache.Cache;
import com.melsavan.http.LmkjHttpUtil;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

public final class RepositoryManager_Factory implements Factory<RepositoryManager> {
  private final Provider<RxCache> mRxCacheProvider;

  /**
   * This holds a plain provider; the lazy behaviour comes from the wrapping done in get().
   */
  private final Provider<LmkjHttpUtil> lmkjHttpUtilLazyProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<Cache.Factory> mCachefactoryProvider;

  public RepositoryManager_Factory(Provider<RxCache> mRxCacheProvider,
      Provider<LmkjHttpUtil> lmkjHttpUtilLazyProvider, Provider<Application> mApplicationProvider,
      Provider<Cache.Factory> mCachefactoryProvider) {
    this.mRxCacheProvider = mRxCacheProvider;
    this.lmkjHttpUtilLazyProvider = lmkjHttpUtilLazyProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mCachefactoryProvider = mCachefactoryProvider;
  }

  @Override
  public RepositoryManager get() {
    RepositoryManager instance = newRepositoryManager();
    // The Lazy wrapper keeps the first value it gets, so later reads through the same Lazy reuse
    // it instead of calling the provider again.
    RepositoryManager_MembersInjector.injectMRxCache(instance, DoubleCheck.lazy(mRxCacheProvider));
    RepositoryManager_MembersInjector.injectLmkjHttpUtilLazy(instance, DoubleCheck.lazy(lmkjHttpUtilLazyProvider));
    // These two providers are called once each, every time get() runs.
    RepositoryManager_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    RepositoryManager_MembersInjector.injectMCachefactory(instance, mCachefactoryProvider.get());
    return instance;
  }

  public static RepositoryManager_Factory create(Provider<RxCache> mRxCacheProvider,
      Provider<LmkjHttpUtil> lmkjHttpUtilLazyProvider, Provider<Application> mApplicationProvider,
      Provider<Cache.Factory> mCachefactoryProvider) {
    return new RepositoryManager_Factory(mRxCacheProvider, lmkjHttpUtilLazyProvider, mApplicationProvider, mCachefactoryProvider);
  }

  public static RepositoryManager newRepositoryManager() {
    return new RepositoryManager();
  }
}
