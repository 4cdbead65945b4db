/*
 * Serves videos from a disk cache keyed by URL and downloads missing ones with at most one
 * LoaderTask per URL at a time. load asks Config for the URL's cache file and completes at once if
 * that file exists. Otherwise it reuses the running task for the URL or starts a new one. The
 * wrapped completion callback removes the URL from the task map. Builder collects the directory,
 * the name generator and the disk usage policy into a Config, and build is the only way to create
 * a controller.
 */
package com.landario.app.media.video;

import android.content.Context;

import com.landario.app.file.DiskUsage;
import com.landario.app.file.FileNameGenerator;
import com.landario.app.file.Md5FileNameGenerator;
import com.landario.app.file.TotalCountLruDiskUsage;
import com.landario.app.file.TotalSizeLruDiskUsage;
import com.landario.app.utils.Preconditions;
import com.landario.app.utils.StorageUtils;

import java.io.File;
import java.util.LinkedHashMap;

public class VideoContraller {
    public static final String DOWNLOAD_SUFFIX = ".download";
    private final Config config;
    /**
     * Tasks in flight, keyed by URL. An entry is added in load and removed by the wrapped
     * onComplete, which the task's Handler runs on the thread that started it.
     */
    private final LinkedHashMap<String, LoaderTask> tasks;

    private VideoContraller(Config config) {
        this.config = config;
        tasks = new LinkedHashMap<String, LoaderTask>();
    }

    public void load(final String url, final FileLoaderCallBack callback) {
        File file = config.generateCacheFile(url);
        // A cache hit calls onComplete before load returns and makes no progress calls.
        if (file.exists()) {
            if (callback != null) {
                callback.onComplete(file.getAbsolutePath());
            }
        } else {
            LoaderTask task = tasks.get(url);
            if (task == null) {
                task = new LoaderTask(url, file, new FileLoaderCallBack() {
                    @Override
                    public void onProgress(int progress) {
                        if (callback != null) {
                            callback.onProgress(progress);
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        if (callback != null) {
                            callback.onComplete(path);
                        }
                        // Removes the entry even when path is null, so the next load of this URL
                        // starts a new download.
                        tasks.remove(url);
                    }

                }, config.diskUsage);
                tasks.put(url, task);
                task.start();
            } else {
                // A second load of the same URL replaces the first caller's listener. For example,
                // if views A and then B load one URL, only B hears progress and completion.
                task.setCallback(new FileLoaderCallBack() {
                    @Override
                    public void onProgress(int progress) {
                        if (callback != null) {
                            callback.onProgress(progress);
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        if (callback != null) {
                            callback.onComplete(path);
                        }
                        tasks.remove(url);
                    }
                });
            }
        }
    }

    /**
     * Same lookup as load, without downloading. Returns null while a download is still writing its
     * .download file, because the target does not exist until the rename.
     */
    public String getCachedPath(String url) {
        File file = config.generateCacheFile(url);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    public static final class Builder {
        /**
         * 52 MiB, which is 54,525,952 bytes.
         */
        private static final long DEFAULT_CACHE_SIZE = 52 * 1024 * 1024;
        private File directory;
        private FileNameGenerator nameGenerator;
        private DiskUsage diskUsage;

        public Builder(Context context) {
            directory = StorageUtils.getCacheDirectory(context);
            diskUsage = new TotalSizeLruDiskUsage(DEFAULT_CACHE_SIZE);
            nameGenerator = new Md5FileNameGenerator();
        }

        public Builder setDirectory(File directory) {
            this.directory = Preconditions.checkNotNull(directory);
            return this;
        }

        public Builder setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.nameGenerator = Preconditions.checkNotNull(fileNameGenerator);
            return this;
        }

        /**
         * Each of setCacheSize and setCacheCount replaces the policy, so whichever is called last
         * takes effect.
         */
        public Builder setCacheSize(long size) {
            diskUsage = new TotalSizeLruDiskUsage(size);
            return this;
        }

        public Builder setCacheCount(int count) {
            diskUsage = new TotalCountLruDiskUsage(count);
            return this;
        }

        public VideoContraller build() {
            Config config = createConfig();
            return new VideoContraller(config);
        }

        private Config createConfig() {
            return new Config(directory, nameGenerator, diskUsage);
        }
    }

}
