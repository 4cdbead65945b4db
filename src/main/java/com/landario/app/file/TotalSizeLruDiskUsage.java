package com.landario.app.file;

import java.io.File;

/**
 * Limits the cache by the total size of its files in bytes.
 */
public class TotalSizeLruDiskUsage extends LruDiskUsage {

    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    protected boolean isWithinLimit(File file, long totalSize, int totalCount) {
        return totalSize <= maxSize;
    }
}
