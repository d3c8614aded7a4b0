/*
 * Application that builds the app's configuration from ConfigModule classes listed in the manifest
 * metadata. attachBaseContext creates the modules, collects the app, activity and fragment
 * lifecycle hooks they contribute, and runs attachBaseContext on the app hooks. onCreate merges
 * every module's options into one builder, builds the Dagger AppComponent, registers the activity
 * callbacks plus a register that attaches the fragment callbacks to each FragmentActivity, and
 * then runs the app hooks' onCreate. Modules are used in the order their metadata keys are
 * iterated.
 */
package com.melsavan.frame.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.melsavan.frame.base.delegate.AppLifecycles;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.component.DaggerAppComponent;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.integration.ConfigModule;
import com.melsavan.frame.utils.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架的 Application: 读取 AndroidManifest 中声明的 {@link ConfigModule}
 * ({@code <meta-data android:name="类名" android:value="ConfigModule"/>}), 据此构建 {@link AppComponent},
 * 并把它们注入的 Application / Activity / Fragment 生命周期回调挂上
 */
public class BaseApplication extends Application implements App {
    /**
     * A metadata entry counts as a module only when its value equals this text; the entry's key is
     * the fully qualified class name.
     */
    private static final String CONFIG_MODULE_VALUE = "ConfigModule";

    private AppComponent mAppComponent;
    private List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The modules are parsed here, before onCreate, because the app hooks' attachBaseContext
        // must run at this point; onCreate reuses the same list.
        mModules = parseModules(base);
        for (ConfigModule module : mModules) {
            // Each module may add to all three lists; the lists are kept by this class and only
            // read after this loop.
            module.injectAppLifecycle(base, mAppLifecycles);
            module.injectActivityLifecycle(base, mActivityLifecycles);
            module.injectFragmentLifecycle(base, mFragmentLifecycles);
        }
        // App hooks run only after every module has contributed, at a point where ContextHolder
        // and the AppComponent do not yet exist.
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ContextHolder is set up before any module option is applied or any hook's onCreate runs.
        ContextHolder.init(this);
        // 所有 ConfigModule 的配置进同一个 Builder
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
        }
        // The component is built once, before any callback is registered or any app hook's
        // onCreate runs; until then getAppComponent returns null.
        mAppComponent = DaggerAppComponent.builder()
                .application(this)
                .globalConfigModule(builder.build())
                .build();
        for (ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        // Callbacks run in registration order, so for each new activity the injected callbacks run
        // first and the fragment callbacks are attached after them.
        registerActivityLifecycleCallbacks(new FragmentLifecycleRegister());
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so the hooks'
        // onTerminate cannot be relied on for cleanup on devices.
        super.onTerminate();
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    private static List<ConfigModule> parseModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest declares no meta-data, metaData is null, and the call ends in the
            // RuntimeException below.
            for (String key : appInfo.metaData.keySet()) {
                if (CONFIG_MODULE_VALUE.equals(appInfo.metaData.get(key))) {
                    // Each listed class needs a public no-argument constructor and must implement
                    // ConfigModule; otherwise newInstance or the cast fails, and start-up stops
                    // with the RuntimeException below.
                    modules.add((ConfigModule) Class.forName(key).newInstance());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable to parse ConfigModule", e);
        }
        return modules;
    }

    /**
     * 在每个 FragmentActivity 的 support FragmentManager 上注册注入的 Fragment 生命周期回调
     */
    private class FragmentLifecycleRegister implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only a FragmentActivity has a support FragmentManager, so other activities get no
            // fragment callbacks.
            if (activity instanceof FragmentActivity) {
                // Passing true registers the callbacks recursively, so fragments nested in child
                // fragment managers are reported as well.
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : mFragmentLifecycles) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
