// Stand-in for the yixia video recorder SDK (com.yixia.camera.util.StringUtils).
package com.yixia.camera.util;

public class StringUtils {
    /** True for null, empty or blank text. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
