// Stand-in for the Umeng share SDK's UMImage (not served): an image to share, from a file, a bitmap
// or a drawable resource, handed to the target app as a Uri.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UMImage {

    public final Uri uri;

    public UMImage(Context context, File file) {
        uri = Uri.fromFile(file);
    }

    public UMImage(Context context, int resId) {
        uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    /** The bitmap is written to the external cache, where the target app can read it. */
    public UMImage(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalCacheDir(), "umeng_share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        uri = Uri.fromFile(file);
    }
}
