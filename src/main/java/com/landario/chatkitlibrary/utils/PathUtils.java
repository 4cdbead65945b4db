/*
 * Builds paths under the app's cache directory. A files/ subfolder, created on demand, holds named
 * files and the record_tmp file, while chat.tmp sits at the cache root.
 */
package com.landario.chatkitlibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * 获取录音和chat.tmp文件路径
 */
public class PathUtils {

    /**
     * Creates the directory and any missing parents, ignores whether mkdirs succeeds, and returns
     * the same path so that calls can be chained.
     */
    public static String ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getCacheRoot(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/";
    }

    public static String getFilesDir(Context context) {
        return ensureDir(getCacheRoot(context) + "files/");
    }

    public static String getFilePath(Context context, String fileName) {
        return getFilesDir(context) + fileName;
    }

    public static String getRecordTmpPath(Context context) {
        return getFilesDir(context) + "record_tmp";
    }

    public static String getChatTmpPath(Context context) {
        return getCacheRoot(context) + "chat.tmp";
    }

}
