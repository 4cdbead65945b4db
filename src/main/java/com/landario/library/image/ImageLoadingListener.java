package com.landario.library.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * view is null for loadBitmap, and onLoadingComplete may get a null bitmap from display.
 */
public interface ImageLoadingListener {
    /**
     * Is called when image loading task was started
     */
    void onLoadingStarted(String url, View view);

    /**
     * Is called when an error was occurred during image loading
     */
    void onLoadingFailed(String url, View view);

    /**
     * Is called when image is loaded successfully
     */
    void onLoadingComplete(String url, View view, Bitmap resource);

    /**
     * Is called when image loading task was cancelled
     */
    void onLoadingCancelled(String url, View view);
}
