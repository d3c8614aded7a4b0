/*
 * Builds the app's storage paths once, when the class is initialised. The base directory sits on
 * external storage when it is mounted and in the app's internal files otherwise. Picture, movie,
 * photo and thumbnail folders are placed beneath that base.
 */
package com.melsavan.commonsdk.core;

import android.os.Environment;

import com.melsavan.frame.utils.ContextHolder;

public class Constants {


    public static String BASE_DIR;
    public static final String PICTURE_DIR;
    public static final String MOVIES_DIR;
    public static final String TAKEPHOTO_DIR;
    public static final String THUMBNAIL_DIR;

    static {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Shared storage is chosen only when its state is exactly MEDIA_MOUNTED, so a
            // read-only mount falls to the else branch.
            BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HiddenRecorder";
        } else {
            // Without mounted external storage the base is the app's own files directory.
            BASE_DIR = ContextHolder.getContext().getFilesDir().getAbsolutePath() + "/HiddenRecorder";
        }

        // Each folder path is fixed from BASE_DIR at that moment.
        PICTURE_DIR = BASE_DIR + "/Pictures";
        MOVIES_DIR = BASE_DIR + "/Movies";
        TAKEPHOTO_DIR = BASE_DIR + "/Photo";
        THUMBNAIL_DIR = BASE_DIR + "/Thumbnails";
    }

    public static final String vfacAction = "cn.melsavan.vfac";
    public static final String vfacPackName = "cn.melsavan.icfw";

    /**
     * 手机号正则表达式
     */
    String PHONE_REGULAR = "^1[3-9]\\d{9}$";


}
