package com.melsavan.frame.utils;

import android.content.Context;

/**
 * 持有 Application 的 Context, 由 {@link com.melsavan.frame.base.BaseApplication} 在 onCreate 中设置
 */
public class ContextHolder {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
