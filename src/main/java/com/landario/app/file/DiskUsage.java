package com.landario.app.file;

import java.io.File;
import java.io.IOException;

/**
 * Notified each time a cached file is added or used again, so implementations can trim the cache.
 */
public interface DiskUsage {

    /**
     * Called when new file added into cache or used already
     * @param file New added or used file
     * @throws IOException
     */
    void touch(File file) throws IOException;
}
