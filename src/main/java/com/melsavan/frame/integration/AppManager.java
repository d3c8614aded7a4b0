/*
 * Singleton that holds the injected Application; Dagger also runs the injected init(), whose body
 * is empty.
 */
package com.melsavan.frame.integration;

import android.app.Application;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 应用管理, 全局单例; 注入 mApplication 后调用 init()
 */
@Singleton
public final class AppManager {
    @Inject
    Application mApplication;

    @Inject
    public AppManager() {
    }

    @Inject
    void init() {
    }
}
