/*
 * Fills the four injected fields of a RepositoryManager from providers. create() and the
 * constructor only store the providers, and injectMembers does the work. It must run before the
 * manager's obtain methods, which read these fields. The two Lazy fields get DoubleCheck wrappers,
 * so their provider is asked on the first get() and that result is reused. The Application and the
 * cache factory are taken from their providers right away. Each static inject method writes one
 * field and can reach the package-private fields because this class is in the same package.
 */
package com.melsavan.frame.integration;

import android.app.Application;

import com.melsavan.frame.integration.cache.Cache;
import com.melsavan.http.LmkjHttpUtil;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

public final class RepositoryManager_MembersInjector implements MembersInjector<RepositoryManager> {
  private final Provider<RxCache> mRxCacheProvider;

  private final Provider<LmkjHttpUtil> lmkjHttpUtilLazyProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<Cache.Factory> mCachefactoryProvider;

  public RepositoryManager_MembersInjector(Provider<RxCache> mRxCacheProvider,
      Provider<LmkjHttpUtil> lmkjHttpUtilLazyProvider, Provider<Application> mApplicationProvider,
      Provider<Cache.Factory> mCachefactoryProvider) {
    this.mRxCacheProvider = mRxCacheProvider;
    this.lmkjHttpUtilLazyProvider = lmkjHttpUtilLazyProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mCachefactoryProvider = mCachefactoryProvider;
  }

  public static MembersInjector<RepositoryManager> create(Provider<RxCache> mRxCacheProvider,
      Provider<LmkjHttpUtil> lmkjHttpUtilLazyProvider, Provider<Application> mApplicationProvider,
      Provider<Cache.Factory> mCachefactoryProvider) {
    return new RepositoryManager_MembersInjector(mRxCacheProvider, lmkjHttpUtilLazyProvider, mApplicationProvider, mCachefactoryProvider);
  }

  @Override
  public void injectMembers(RepositoryManager instance) {
    injectMRxCache(instance, DoubleCheck.lazy(mRxCacheProvider));
    injectLmkjHttpUtilLazy(instance, DoubleCheck.lazy(lmkjHttpUtilLazyProvider));
    // Taken eagerly, unlike the two lazies above.
    injectMApplication(instance, mApplicationProvider.get());
    injectMCachefactory(instance, mCachefactoryProvider.get());
  }

  public static void injectMRxCache(RepositoryManager instance, Lazy<RxCache> mRxCache) {
    instance.mRxCache = mRxCache;
  }

  public static void injectLmkjHttpUtilLazy(RepositoryManager instance, Lazy<LmkjHttpUtil> lmkjHttpUtilLazy) {
    instance.lmkjHttpUtilLazy = lmkjHttpUtilLazy;
  }

  public static void injectMApplication(RepositoryManager instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMCachefactory(RepositoryManager instance, Cache.Factory mCachefactory) {
    instance.mCachefactory = mCachefactory;
  }
}
