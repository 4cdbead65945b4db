/*
 * App-side callbacks for the stages of one image load. The failure callback carries no reason,
 * only the URI and the view.
 */
package com.landario.app.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {

    public void onLoadingStarted(String imageUri, View view);

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    public void onLoadingFailed(String imageUri, View view);

    public void onLoadingCancelled(String imageUri, View view);
}
