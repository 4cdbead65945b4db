/*
 * Callback that reports loading progress for a url and view as progress out of total.
 */
package com.landario.library.image;

import android.view.View;

public interface ImageLoadingProgressListener {
    void onLoadingProgress(String url, View view, int progress, int total);
}
