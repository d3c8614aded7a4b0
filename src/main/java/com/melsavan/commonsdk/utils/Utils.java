/*
 * Wraps ARouter navigation in static helpers that build a route for a path and navigate to it,
 * with no Context, with a Context, or with a Context plus intent flags.
 */
package com.melsavan.commonsdk.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class Utils {
    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private Utils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static void navigation(String path) {
        ARouter.getInstance().build(path)
                .navigation();
    }

    public static void navigation(Context context, String path) {
        ARouter.getInstance().build(path)
                .navigation(context);
    }

    public static void navigation(Context context, String path, int flag) {
        ARouter.getInstance().build(path).
                withFlags(flag)
                .navigation(context);
    }
}
