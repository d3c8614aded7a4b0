/*
 * Names the two framework cache kinds and works out each one's capacity from the app's memory
 * class, capped at 150.
 */
package com.melsavan.frame.integration.cache;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 框架内缓存的种类; 容量按应用可用内存计算, 不超过各自的上限
 */
public enum CacheType {
    RETROFIT_SERVICE_CACHE(0, 150),
    CACHE_SERVICE_CACHE(1, 150);

    private static final float SIZE_FACTOR = 0.0008f;

    private final int mCacheTypeId;
    private final int mMaxSize;

    CacheType(int cacheTypeId, int maxSize) {
        this.mCacheTypeId = cacheTypeId;
        this.mMaxSize = maxSize;
    }

    public int getCacheTypeId() {
        return mCacheTypeId;
    }

    public int calculateCacheSize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes: 256 gives 256*1024*0.0008 = 209.7, which truncates to
        // 209 and is capped to 150, while 128 gives 104.
        return Math.min((int) (activityManager.getMemoryClass() * 1024 * SIZE_FACTOR), mMaxSize);
    }
}
