package com.melsavan.frame.integration;

import android.content.Context;

import com.melsavan.http.LmkjHttpUtil;

/**
 * The class argument chooses the returned service type T, so callers get a typed instance without
 * casting.
 */
public interface IRepositoryManager {
    /**
     * 根据传入的Class获取对应的Retrofit service
     *
     * @param service
     * @param <T>
     * @return
     */
    <T> T obtainRetrofitService(Class<T> service);

    /**
     * 根据传入的Class获取对应的RxCache service
     *
     * @param cache
     * @param <T>
     * @return
     */
    <T> T obtainCacheService(Class<T> cache);

    /**
     * 获取http util 替换Server
     * @return
     */
    LmkjHttpUtil obtainHttpUtil();

    /**
     * 清理所有缓存
     */
    void clearAllCache();

    Context getContext();
}
