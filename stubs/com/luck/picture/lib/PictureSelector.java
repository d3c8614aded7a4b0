// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): opens the system camera or
// picker through PictureSelectionModel and reads the result Intent back as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context sContext;
    // where the last camera request asked the camera to write (MediaStore.EXTRA_OUTPUT)
    static File cameraFile;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /**
     * The items of a camera or picker result: its clip data, else its data Uri, else the file the
     * camera wrote; none when nothing was picked or shot.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (data == null || clip == null && data.getData() == null) {
            if (cameraFile != null && cameraFile.length() > 0) {
                list.add(new LocalMedia(cameraFile.getPath()));
            }
            cameraFile = null;
        } else if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                list.add(new LocalMedia(toPath(clip.getItemAt(i).getUri())));
            }
        } else if (data.getData() != null) {
            list.add(new LocalMedia(toPath(data.getData())));
        }
        return list;
    }

    /**
     * A file Uri's path; a content Uri is copied into the cache dir so the item has a file path.
     */
    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(sContext.getCacheDir(), "picture_" + Integer.toHexString(uri.toString().hashCode()));
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + uri, e);
        }
        return file.getPath();
    }
}
