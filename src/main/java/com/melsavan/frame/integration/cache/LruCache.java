/*
 * Fixed-capacity cache that drops the least recently used entry once an insert pushes its size
 * past maxSize.
 */
package com.melsavan.frame.integration.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 最多保存 maxSize 个条目, 超出时移除最久未使用的
 */
public class LruCache<K, V> implements Cache<K, V> {
    private final Map<K, V> mCache;

    public LruCache(final int maxSize) {
        // Access order (true) makes get move an entry to the end. With maxSize 2, put a, put b,
        // get a, then put c evicts b.
        mCache = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        return mCache.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return mCache.put(key, value);
    }
}
