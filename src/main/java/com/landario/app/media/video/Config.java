package com.landario.app.media.video;

import com.landario.app.file.DiskUsage;
import com.landario.app.file.FileNameGenerator;

import java.io.File;

/**
 * Settings of a VideoContraller: cache folder, file naming and disk usage policy.
 */
class Config {

    public final File cacheRoot;
    public final FileNameGenerator fileNameGenerator;
    public final DiskUsage diskUsage;

    Config(File cacheRoot, FileNameGenerator fileNameGenerator, DiskUsage diskUsage) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
    }

    /**
     * The cache file of a url: its generated name inside the cache folder.
     */
    File generateCacheFile(String url) {
        String name = fileNameGenerator.generate(url);
        return new File(cacheRoot, name);
    }
}
