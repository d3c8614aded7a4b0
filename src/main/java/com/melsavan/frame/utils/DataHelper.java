/*
 * Reads and writes string and boolean settings in one private preferences file, and picks or
 * creates directories for cached files.
 */
package com.melsavan.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * 数据存储: 所有 *SF 方法共用同一个 SharedPreferences 文件, 写入即落盘 (commit)
 */
public class DataHelper {
    private static final String SP_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringSF(Context context, String key) {
        // A missing key gives null here and false in getBooleanSF.
        return sp(context).getString(key, null);
    }

    public static void setStringSF(Context context, String key, String value) {
        // commit writes synchronously, so the calling thread waits until the file is written.
        sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBooleanSF(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 创建目录(已存在则不变), 返回该目录
     */
    public static File makeDirs(File file) {
        if (!file.exists()) {
            // The returned File is the argument itself, whatever mkdirs reports.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 缓存目录: 有外部存储时用外部缓存目录, 否则用内部缓存目录
     */
    public static File getCacheFile(Context context) {
        // External storage counts only in the MEDIA_MOUNTED state; read-only or removed storage
        // falls back to the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }
}
