/*
 * Reports download progress for an image as current out of total.
 */
package com.landario.app.image;

import android.view.View;

public interface ImageLoadingProgressListener {

    public void onProgressUpdate(String imageUri, View view, int current, int total);
}
