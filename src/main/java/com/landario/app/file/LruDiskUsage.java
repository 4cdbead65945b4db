package com.landario.app.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the cache folder within a limit by deleting the least recently used files: touching a file
 * marks it as just used, then the oldest files go until the rest is within isWithinLimit.
 */
public abstract class LruDiskUsage implements DiskUsage {

    @Override
    public void touch(File file) throws IOException {
        if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("Error set last modified date to " + file);
        }
        File directory = file.getParentFile();
        if (directory == null) {
            return;
        }
        trim(listByLastModified(directory));
    }

    /**
     * Whether the cache may keep its files, given its total size and count; the file is the next
     * to go when not.
     */
    protected abstract boolean isWithinLimit(File file, long totalSize, int totalCount);

    private List<File> listByLastModified(File directory) {
        File[] files = directory.listFiles();
        List<File> result = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
        Collections.sort(result, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long l = lhs.lastModified();
                long r = rhs.lastModified();
                return l < r ? -1 : (l == r ? 0 : 1);
            }
        });
        return result;
    }

    private void trim(List<File> files) {
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        int totalCount = files.size();
        // Oldest first.
        for (File file : files) {
            if (isWithinLimit(file, totalSize, totalCount)) {
                break;
            }
            long size = file.length();
            if (file.delete()) {
                totalCount--;
                totalSize -= size;
            }
        }
    }
}
