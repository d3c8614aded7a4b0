package com.melsavan.frame.integration;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.melsavan.frame.base.delegate.AppLifecycles;
import com.melsavan.frame.di.module.GlobalConfigModule;

import java.util.List;

/**
 * Every method returns void. Implementations pass settings through the builder and add entries to
 * the lists they are given; nothing else carries results back. The context is handed in with each
 * call.
 */
public interface ConfigModule {


    /**
     * 使用{@link GlobalConfigModule.Builder}给框架配置一些配置参数
     *
     * @param context
     * @param builder
     */
    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    /**
     * 向框架中注入一些{@link AppLifecycles}的实现类,这里可以做一些App的初始化操作
     *
     * @param context
     * @param lifecycles
     */
    void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles);

    /**
     * 向框架中注入一些{@link android.app.Application.ActivityLifecycleCallbacks}的实现类,这里可以给每个{@link Activity}配置一些参数
     *
     * @param context
     * @param lifecycles
     */
    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    /**
     * 向框架中注入一些{@link FragmentManager.FragmentLifecycleCallbacks}的实现类,这里可以给每个{@link Fragment}配置一些参数
     *
     * @param context
     * @param lifecycles
     */
    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
