/*
 * Tracks nothing: touch does no work, so no limit applies.
 */
package com.landario.app.file;

import java.io.File;
import java.io.IOException;

public class UnlimitedDiskUsage implements DiskUsage {

    @Override
    public void touch(File file) throws IOException {
    }
}
