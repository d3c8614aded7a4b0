/*
 * Helpers for two view libraries: detecting AutoLayout from manifest meta-data and binding
 * ButterKnife views to a target.
 */
package com.melsavan.frame.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 第三方 View 库 (AutoLayout, ButterKnife) 的使用
 */
public class ThirdViewUtil {

    /**
     * AutoLayout 是否在用: manifest 中声明了它的设计稿尺寸 (meta-data design_width)
     */
    public static boolean isUseAutolayout() {
        // ContextHolder.init must have run already, because the context comes from there.
        Context context = ContextHolder.getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData.containsKey("design_width");
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name counts as AutoLayout not in use.
            return false;
        }
    }

    public static Unbinder bindTarget(Object target, View view) {
        // The caller keeps the Unbinder so it can release the bindings later.
        return ButterKnife.bind(target, view);
    }
}
