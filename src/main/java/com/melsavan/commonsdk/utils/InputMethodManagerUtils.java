/*
 * Reflection helper that clears InputMethodManager fields that still point at views belonging to a
 * given context.
 */
package com.melsavan.commonsdk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodManagerUtils {

    /**
     * InputMethodManager 持有的 View 属于已销毁的 Activity 时会使其无法回收: 清掉这些引用
     *
     * @param destContext 被销毁的 Activity
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each field name is tried on its own, so a name missing on one system version does not
        // stop the other names from being cleared.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // Only views whose context is exactly destContext are set to null; a view from
                // another activity, or a field that is already null, is left alone.
                if (view instanceof View && ((View) view).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Exception e) {
                // 该系统版本没有这个字段
            }
        }
    }
}
