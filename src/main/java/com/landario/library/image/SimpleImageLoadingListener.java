/*
 * Implements every ImageLoadingListener callback as an empty method, so a caller can subclass it
 * and override only the events it needs.
 */
package com.landario.library.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * No-op implementation; subclass it and override only the callbacks you need.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
