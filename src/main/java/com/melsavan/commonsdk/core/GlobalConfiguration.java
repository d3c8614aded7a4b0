/*
 * Framework config module that tunes global settings and hooks into the app, activity and fragment
 * lifecycles. applyOptions customises the shared Gson and RxCache builders. injectAppLifecycle
 * adds a hook that initialises ARouter when the Application is created. The activity and fragment
 * hooks register callbacks into the lists the framework passes in.
 */
package com.melsavan.commonsdk.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.frame.base.delegate.AppLifecycles;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.integration.ConfigModule;

import java.util.List;

public class GlobalConfiguration implements ConfigModule {
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // serializeNulls writes null fields as JSON null instead of dropping them, and
        // enableComplexMapKeySerialization writes maps with object keys as arrays of key-value
        // pairs.
        builder.gsonConfiguration((context1, gsonBuilder) -> {
            //这里可以自己自定义配置Gson的参数
            gsonBuilder
                    .serializeNulls()
                    .enableComplexMapKeySerialization();
        }).rxCacheConfiguration((context1, rxCacheBuilder) -> {
            //这里可以自己自定义配置RxCache的参数
            rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
            return null;
        });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        //向 Application 的生命周期中注入一些自定义逻辑
        lifecycles.add(new AppLifecycles() {
            @Override
            public void attachBaseContext(Context base) {

            }

            @Override
            public void onCreate(Application application) {
                // ARouter is initialised in Application onCreate so that routes are ready before
                // any screen navigates.
                ARouter.init(application);
            }

            @Override
            public void onTerminate(Application application) {

            }
        });
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        //向 Activity 的生命周期中注入一些自定义逻辑
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Each fragment reported through these callbacks is retained across configuration
                // changes, so its instance and fields survive a rotation while its views are
                // rebuilt.
                f.setRetainInstance(true);
            }
        });
    }

}
