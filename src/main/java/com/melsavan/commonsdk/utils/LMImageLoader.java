/*
 * Loads an image model into an ImageView through Glide, but first drops the request when its host
 * can no longer show it: a null host, an Activity that is finishing or destroyed, or a fragment
 * that is not added or is detached. Each four-argument overload runs its host check and then
 * applies the RequestOptions only when they are non-null. Each three-argument overload forwards to
 * its four-argument twin with null options. The class keeps no state between calls.
 */
package com.melsavan.commonsdk.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 的简单封装，加载前会检查宿主是否仍然可用
 */
public class LMImageLoader{
    private static final String TAG = "LMImageLoader";

    public static void loadImage(Context context, Object model, RequestOptions requestOptions, ImageView imageView) {
        if (context == null) {
            return;
        }
        // A Context that is an Activity gets the same finishing or destroyed check as the Activity
        // overload; any other Context, such as the application context, loads with no lifecycle
        // check.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            boolean activityDestroyed = activity.isFinishing() || activity.isDestroyed();
            if (activityDestroyed)
                return;
        }
        // Null options mean Glide's default request; non-null options are applied before the
        // target is set.
        if (requestOptions != null) {
            Glide.with(context).load(model).apply(requestOptions).into(imageView);
        } else {
            Glide.with(context).load(model).into(imageView);
        }
    }

    public static void loadImage(Context context, Object model, ImageView imageView) {
        loadImage(context, model, null, imageView);
    }


    public static void loadImage(Fragment fragment, Object model, RequestOptions requestOptions, ImageView imageView) {
        if (fragment == null) {
            return;
        }
        // A framework fragment that is not added, or is detached, has no host to bind the request
        // to, so nothing is loaded.
        if (!fragment.isAdded() || fragment.isDetached())
            return;
        if (requestOptions != null) {
            Glide.with(fragment).load(model).apply(requestOptions).into(imageView);
        } else {
            Glide.with(fragment).load(model).into(imageView);
        }
    }

    public static void loadImage(Fragment fragment, Object model, ImageView imageView) {
        loadImage(fragment, model, null, imageView);
    }

    /**
     * Same checks as the framework overload, but for the support library fragment, which Glide
     * binds through its own overload.
     */
    public static void loadImage(android.support.v4.app.Fragment fragment, Object model, RequestOptions requestOptions, ImageView imageView) {
        if (fragment == null) {
            return;
        }
        if (!fragment.isAdded() || fragment.isDetached())
            return;
        if (requestOptions != null) {
            Glide.with(fragment).load(model).apply(requestOptions).into(imageView);
        } else {
            Glide.with(fragment).load(model).into(imageView);
        }
    }

    public static void loadImage(android.support.v4.app.Fragment fragment, Object model, ImageView imageView) {
        loadImage(fragment, model, null, imageView);
    }

    public static void loadImage(Activity activity, Object model, RequestOptions requestOptions, ImageView imageView) {
        if (activity == null) {
            return;
        }
        boolean activityDestroyed = activity.isFinishing() || activity.isDestroyed();
        if (activityDestroyed)
            return;
        if (requestOptions != null) {
            Glide.with(activity).load(model).apply(requestOptions).into(imageView);
        } else {
            Glide.with(activity).load(model).into(imageView);
        }
    }

    public static void loadImage(Activity activity, Object model, ImageView imageView) {
        loadImage(activity, model, null, imageView);
    }
}
