/*
 * Static helpers for storage paths and file names. The cache directory falls back from external to
 * internal storage. The extension and external-path helpers return an empty string instead of null
 * when there is nothing to report.
 */
package com.dordefen.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File and storage path helpers.
 */
public class FileUtils {

    /**
     * 缓存目录: the external cache directory when there is one, else the internal one.
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so callers still
        // get a directory.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 文件扩展名, without the dot; "" when the name has none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        // Only the last path segment is searched, so a dot in a directory name is ignored.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // For example, "a/b.tar.gz" gives "gz", "photo." gives "", "a.b/readme" gives "" and
        // ".nomedia" gives "nomedia".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 外部存储路径, "" when the external storage is not mounted.
     */
    public static String getExternalStoragePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
