/*
 * Keeps a static map from an integer key to a thumbnail file path. A cached path is handed back
 * only while its file still exists; otherwise the caller's default is returned. Entries leave the
 * map only through clearCache.
 */
package com.landario.app.media.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class ThumbnailsUtil {
    /**
     * Silences the lint suggestion to use SparseArray for integer keys.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> cache = new HashMap<Integer, String>();

    /**
     * 缓存缩略图像
     *
     * @param key   结构/视频key
     * @param value 图像的路径
     */
    public static void putThumbnail(Integer key, String value) {
        cache.put(key, value);
    }

    /**
     * 获取缩略图像
     *
     * @param key         结构/视频key
     * @param defaultPath 如果没有有缓存，则返回下载的路径
     * @return 返回缓存的图像或者下载的路径
     */
    public static String getThumbnailPath(int key, String defaultPath) {
        // A missing key, an empty path, a deleted file and any exception all return defaultPath. A
        // stale path stays in the map.
        if (cache != null && cache.containsKey(key)) {
            try {
                String path;
                path = cache.get(key);
                if (!TextUtils.isEmpty(path)) {
                    if (new File(path).exists()) {
                        return path;
                    }
                    return defaultPath;
                } else {
                    return defaultPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return defaultPath;
            }
        } else {
            return defaultPath;
        }
    }

    /**
     * 清空缓存
     */
    public static void clearCache() {
        cache.clear();
    }
}
