package com.melsavan.frame.integration.cache;

/**
 * 以 String 为 key 的 {@link LruCache}
 */
public class IntelligentCache<V> extends LruCache<String, V> {

    public IntelligentCache(int size) {
        super(size);
    }
}
