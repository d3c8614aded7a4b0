// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout), which is not served here.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * autoSize scales a view's fixed layout width and height from the design size the manifest declares
 * (meta-data design_width / design_height, in px) to this screen's size.
 */
public class AutoUtils {

    public static void autoSize(View view) {
        Context context = view.getContext();
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.width > 0) params.width = params.width * screen.widthPixels / metaData.getInt("design_width");
        if (params.height > 0) params.height = params.height * screen.heightPixels / metaData.getInt("design_height");
        view.setLayoutParams(params);
    }
}
