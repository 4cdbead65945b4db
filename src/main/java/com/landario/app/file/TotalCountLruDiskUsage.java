/*
 * Caps a cache by number of files: the limit check passes while fileCount is at most maxCount,
 * ignoring size and which file.
 */
package com.landario.app.file;

import java.io.File;

public class TotalCountLruDiskUsage extends LruDiskUsage {

    private final int maxCount;

    public TotalCountLruDiskUsage(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override
    protected boolean isWithinLimit(File file, long fileSize, int fileCount) {
        return fileCount <= maxCount;
    }
}
