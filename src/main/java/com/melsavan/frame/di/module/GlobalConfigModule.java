/*
 * Holds the app-wide choices made once through Builder and exposes them as singleton bindings.
 * Builder collects the optional values, and build() copies them into this immutable module. Unset
 * image loader, cache file and cache factory fall back to defaults in their provider methods. The
 * two configuration hooks are handed through as is, possibly null, for ClientModule to check.
 */
package com.melsavan.frame.di.module;

import android.app.Application;

import com.melsavan.frame.imageloader.BaseImageLoaderStrategy;
import com.melsavan.frame.imageloader.glide.GlideImageLoaderStrategy;
import com.melsavan.frame.integration.cache.Cache;
import com.melsavan.frame.integration.cache.CacheType;
import com.melsavan.frame.integration.cache.IntelligentCache;
import com.melsavan.frame.integration.cache.LruCache;
import com.melsavan.frame.utils.DataHelper;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

@Module
public class GlobalConfigModule {
    private BaseImageLoaderStrategy mLoaderStrategy;
    private File mCacheFile;
    private ClientModule.RxCacheConfiguration mRxCacheConfiguration;
    private AppModule.GsonConfiguration mGsonConfiguration;
    private Cache.Factory mCacheFactory;
    private ClientModule.LmkjHttpConfiguration mEasyHttpConfiguration;
    private boolean mProductFlavors;

    /**
     * Only Builder can create an instance, so the fields are fixed after build().
     */
    private GlobalConfigModule(Builder builder) {
        this.mLoaderStrategy = builder.loaderStrategy;
        this.mCacheFile = builder.cacheFile;
        this.mRxCacheConfiguration = builder.rxCacheConfiguration;
        this.mGsonConfiguration = builder.gsonConfiguration;
        this.mCacheFactory = builder.cacheFactory;
        this.mEasyHttpConfiguration = builder.easyHttpConfiguration;
        this.mProductFlavors = builder.productFlavors;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Singleton
    @Provides
    BaseImageLoaderStrategy provideImageLoaderStrategy() {
        // The default is a GlideImageLoaderStrategy.
        return mLoaderStrategy == null ? new GlideImageLoaderStrategy() : mLoaderStrategy;
    }

    @Singleton
    @Provides
    File provideCacheFile(Application application) {
        // This File is the parent that ClientModule places its "RxCache" folder under.
        return mCacheFile == null ? DataHelper.getCacheFile(application) : mCacheFile;
    }

    @Singleton
    @Provides
    ClientModule.RxCacheConfiguration provideRxCacheConfiguration() {
        // May return null, which ClientModule.provideRxCache treats as no customization.
        return mRxCacheConfiguration;
    }

    @Singleton
    @Provides
    AppModule.GsonConfiguration provideGsonConfiguration() {
        return mGsonConfiguration;
    }

    @Singleton
    @Provides
    ClientModule.LmkjHttpConfiguration provideOkhttpConfiguration() {
        return mEasyHttpConfiguration;
    }

    @Singleton
    @Provides
    Cache.Factory provideCacheFactory(final Application application) {
        // The default factory picks the cache class by the type id. For example, ids 2, 3 and 4
        // get an IntelligentCache, and any other id gets an LruCache. Both are sized by
        // calculateCacheSize for this Application.
        return mCacheFactory == null ? new Cache.Factory() {
            @Override
            public Cache build(CacheType type) {
                switch (type.getCacheTypeId()){
                    case 2:
                    case 3:
                    case 4:
                        return new IntelligentCache(type.calculateCacheSize(application));
                    default:
                        return new LruCache(type.calculateCacheSize(application));
                }
            }
        } : mCacheFactory;
    }

    @Singleton
    @Provides
    boolean provideProductFlavors() {
        // False unless Builder.productFlavors(true) was called, because a boolean field starts at
        // false.
        return mProductFlavors;
    }



    /**
     * Each setter overwrites the last value and returns this for chaining. Leaving a setter
     * uncalled keeps null (or false), which selects the defaults described above.
     */
    public static final class Builder {
        private BaseImageLoaderStrategy loaderStrategy;
        private File cacheFile;
        private ClientModule.RxCacheConfiguration rxCacheConfiguration;
        private AppModule.GsonConfiguration gsonConfiguration;
        private Cache.Factory cacheFactory;
        private ClientModule.LmkjHttpConfiguration easyHttpConfiguration;
        private boolean productFlavors;

        private Builder() {
        }

        public Builder imageLoaderStrategy(BaseImageLoaderStrategy val) {
            loaderStrategy = val;
            return this;
        }

        public Builder cacheFile(File val) {
            cacheFile = val;
            return this;
        }

        public Builder rxCacheConfiguration(ClientModule.RxCacheConfiguration val) {
            rxCacheConfiguration = val;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration val) {
            gsonConfiguration = val;
            return this;
        }

        public Builder cacheFactory(Cache.Factory val) {
            cacheFactory = val;
            return this;
        }

        public Builder lmkjHttpConfiguration(ClientModule.LmkjHttpConfiguration val) {
            easyHttpConfiguration = val;
            return this;
        }

        public Builder productFlavors(boolean val) {
            productFlavors = val;
            return this;
        }

        /**
         * The builder is not reset, so calling build() again yields a module with the same values.
         */
        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
