/*
 * Activity lifecycle callback in which every method is empty, so registering it changes no
 * behaviour. Code added to any method here runs for that event in each activity of the process.
 */
package com.melsavan.commonsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 向每个 Activity 的生命周期注入的逻辑 (由 GlobalConfiguration 注入); 目前不做额外处理
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
