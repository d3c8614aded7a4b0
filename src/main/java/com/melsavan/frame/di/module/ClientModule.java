/*
 * Supplies the network-side singletons to the Dagger graph: an RxCache stored under an "RxCache"
 * subfolder of the injected cache directory, an LmkjHttpUtil built from the Application, and a
 * LoginService looked up through ARouter. The two nested interfaces are optional hooks.
 * GlobalConfigModule supplies them, and they may be null, in which case the defaults here apply.
 * provideRxCache gets its directory from provideRxCacheDirectory through the "RxCacheDirectory"
 * qualifier.
 */
package com.melsavan.frame.di.module;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.login.RouterHub;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.utils.DataHelper;
import com.melsavan.http.LmkjHttpUtil;

import dagger.Module;
import dagger.Provides;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public abstract class ClientModule {
    private static final int TIME_OUT = 10;

    @Singleton
    @Provides
    static RxCache provideRxCache(Application application, RxCacheConfiguration configuration, @Named("RxCacheDirectory") File cacheDirectory) {
        // The hook may return a finished RxCache, which is used as is. If it returns null, any
        // settings it put on the builder are kept. Persistence is then completed with the named
        // directory and Gson serialization. The same happens when no configuration is bound.
        RxCache.Builder builder = new RxCache.Builder();
        RxCache rxCache = configuration != null ? configuration.configRxCache(application, builder) : null;//自定义 RxCache 缓存配置
        if (rxCache != null) return rxCache;
        return builder.persistence(cacheDirectory, new GsonSpeaker());
    }

    @Singleton
    @Provides
    @Named("RxCacheDirectory")
    static File provideRxCacheDirectory(File cacheDir) {
        // The cacheDir argument is the plain File binding, such as the one from
        // GlobalConfigModule.provideCacheFile. Whatever makeDirs returns becomes the binding, and
        // a null would make the factory's check throw.
        File cacheDirectory = new File(cacheDir, "RxCache");
        return DataHelper.makeDirs(cacheDirectory);
    }

    /**
     * 提供已经配置好的 {@link LmkjHttpUtil},可直接使用 {@link LmkjHttpUtil} 发起网络请求
     */
    @Singleton
    @Provides
    static LmkjHttpUtil provideHttpUtils(Application application, LmkjHttpConfiguration configuration) {
        LmkjHttpUtil lmkjHttpUtil = new LmkjHttpUtil(application);
        // The hook changes the instance in place, so the same object is returned either way.
        if (configuration != null) configuration.configHttp(application, lmkjHttpUtil);
        return lmkjHttpUtil;
    }

    @Singleton
    @Provides
    static LoginService provideLoginService() {
        // The ARouter path lookup happens once, because the binding is a singleton. A result that
        // is not a LoginService fails at this cast, and a null result fails the factory's null
        // check.
        return  (LoginService) ARouter.getInstance().build(RouterHub.LOGIN_SERVICE_LOGININFOSERVICE).navigation();
    }

    /**
     * 用来给 {@link LmkjHttpUtil} 配置自定义参数的接口
     */
    public interface LmkjHttpConfiguration {
        /**
         * Called once while the singleton is built, before any request is made.
         */
        void configHttp(Context context, LmkjHttpUtil easyOkHttp);
    }

    /**
     * 用来给 {@link RxCache} 配置自定义参数的接口
     */
    public interface RxCacheConfiguration {
        /**
         * Returning null tells provideRxCache to finish the builder itself.
         */
        RxCache configRxCache(Context context, RxCache.Builder builder);
    }

}
