/*
 * Resolves a relative path against the external storage root when it is mounted, or otherwise
 * against the app's internal files directory; nothing is created on disk.
 */
package com.landario.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 外部存储下的目录（没有外部存储时在应用文件目录下），不负责创建
     */
    public static File getExternalFile(Context context, String path) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(Environment.getExternalStorageDirectory(), path);
        }
        return new File(context.getFilesDir(), path);
    }
}
