// Stand-in for the yixia video recorder SDK (com.yixia.camera.util.FileUtils).
package com.yixia.camera.util;

import java.io.File;

public class FileUtils {
    /** True when the file or folder exists. */
    public static boolean checkFile(File f) {
        return f != null && f.exists();
    }
}
