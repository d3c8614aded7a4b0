/*
 * Hands out API interfaces for remote calls and for RxCache caching, building each one on first
 * request and reusing it afterwards. Both kinds are kept in caches made by the injected
 * Cache.Factory and keyed by the interface's canonical name, so a class maps to one instance per
 * cache while it stays there. Retrofit instances take the base URL and OkHttpClient that EasyHttp
 * returns when they are built. The injected fields must be set before any obtain call, because
 * those calls read mCachefactory and the lazies.
 */
package com.melsavan.frame.integration;

import android.app.Application;
import android.content.Context;

import com.melsavan.frame.http.EasyHttp;
import com.melsavan.frame.integration.cache.Cache;
import com.melsavan.frame.integration.cache.CacheType;
import com.melsavan.http.LmkjHttpUtil;

import dagger.Lazy;

import io.rx_cache2.internal.RxCache;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 数据仓库: Retrofit service 与 RxCache service 各自缓存在 mCachefactory 建出的 {@link Cache} 中
 */
@Singleton
public class RepositoryManager implements IRepositoryManager {
    /**
     * Lazy, so RxCache is first built when a cache service is requested or the cache is cleared.
     */
    @Inject
    Lazy<RxCache> mRxCache;
    @Inject
    Lazy<LmkjHttpUtil> lmkjHttpUtilLazy;
    @Inject
    Application mApplication;
    @Inject
    Cache.Factory mCachefactory;
    /**
     * Both caches start null and are created on first use inside the synchronized obtain methods,
     * so two threads cannot each build one.
     */
    private Cache<String, Object> mRetrofitServiceCache;
    private Cache<String, Object> mCacheServiceCache;

    @Inject
    public RepositoryManager() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        if (mRetrofitServiceCache == null) {
            mRetrofitServiceCache = mCachefactory.build(CacheType.RETROFIT_SERVICE_CACHE);
        }
        T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            // 与 EasyHttp 共用 base URL 与 OkHttpClient
            retrofitService = new Retrofit.Builder()
                    .baseUrl(EasyHttp.getBaseUrl())
                    .client(EasyHttp.getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service);
            // Later calls for the same class get this instance back, so a base URL changed in
            // EasyHttp afterwards does not reach it.
            mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        return retrofitService;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        if (mCacheServiceCache == null) {
            mCacheServiceCache = mCachefactory.build(CacheType.CACHE_SERVICE_CACHE);
        }
        T cacheService = (T) mCacheServiceCache.get(cache.getCanonicalName());
        if (cacheService == null) {
            // RxCache builds the implementation of the cache interface once, and it is then reused
            // from mCacheServiceCache.
            cacheService = mRxCache.get().using(cache);
            mCacheServiceCache.put(cache.getCanonicalName(), cacheService);
        }
        return cacheService;
    }

    @Override
    public LmkjHttpUtil obtainHttpUtil() {
        return lmkjHttpUtilLazy.get();
    }

    @Override
    public void clearAllCache() {
        // Evicts only the data RxCache has stored; the service instances cached here stay in
        // place.
        mRxCache.get().evictAll();
    }

    @Override
    public Context getContext() {
        return mApplication;
    }
}
