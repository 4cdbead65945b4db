/*
 * Download listener with empty defaults, so subclasses override only what they need.
 */
package com.landario.app.media.video;

public class FileLoaderCallBack {

    public void onProgress(int progress) {

    }

    public void onComplete(String path) {

    }
}
