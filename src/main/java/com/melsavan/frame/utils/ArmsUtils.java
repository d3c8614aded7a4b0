/*
 * Static helpers: one reaches the app-wide AppComponent through the application context, and the
 * other shows a short toast from any thread.
 */
package com.melsavan.frame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melsavan.frame.base.App;
import com.melsavan.frame.di.component.AppComponent;

/**
 * 常用工具
 */
public class ArmsUtils {

    private ArmsUtils() {
        // Throwing here also blocks creating an instance through reflection on the private
        // constructor.
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * 从 Application ({@link App}) 取得全局的 {@link AppComponent}
     */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        // The application context must be an App, or the cast throws ClassCastException.
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    /**
     * 短时 Toast，任意线程调用都在主线程显示
     */
    public static void makeText(Context context, String string) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, string, Toast.LENGTH_SHORT).show());
        }
    }
}
