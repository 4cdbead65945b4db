package com.landario.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's cache directory: on external storage when it is mounted, else internal.
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }
}
