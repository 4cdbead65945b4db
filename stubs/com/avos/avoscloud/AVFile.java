/*
 * Stand-in for LeanCloud's com.avos.avoscloud.AVFile (LeanCloud storage SDK, not served here).
 * A file kept on this machine: its url is the file's own file:// address, which every client of the
 * process can read. There is no image service, so a thumbnail is the file itself.
 */
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

public class AVFile {

    private final String name;
    private final String url;
    private final Map<String, Object> metaData = new HashMap<String, Object>();

    public AVFile(String name, String url, Map<String, Object> metaData) {
        this.name = name;
        this.url = url;
        if (metaData != null) {
            this.metaData.putAll(metaData);
        }
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl(boolean scaleToFit, int width, int height) {
        return url;
    }
}
