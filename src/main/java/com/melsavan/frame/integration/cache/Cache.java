package com.melsavan.frame.integration.cache;

/**
 * 框架内的缓存
 */
public interface Cache<K, V> {

    interface Factory {
        /**
         * 按 {@link CacheType} 建出对应的缓存
         */
        Cache build(CacheType type);
    }

    V get(K key);

    V put(K key, V value);
}
