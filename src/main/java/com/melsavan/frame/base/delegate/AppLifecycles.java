package com.melsavan.frame.base.delegate;

import android.app.Application;
import android.content.Context;

/**
 * 由 {@link com.melsavan.frame.integration.ConfigModule} 注入, 在 Application 对应的生命周期中被调用
 */
public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
