/*
 * Declares the image-loading operations the app calls, independent of the underlying library.
 * Overloads show an image in an ImageView from a file or a URI string, one loads a bitmap within a
 * maximum size and reports it through the listener, and pause, resume and stop act on the load
 * queue. DisplayOption carries the placeholder and fallback drawables each call uses.
 */
package com.landario.app.image;

import android.widget.ImageView;

import com.landario.app.R;

import java.io.File;

public interface ImageLoaderWrapper {

    /**
     * Both fields are drawable resource ids. When left at 0, UniversalAndroidImageLoader shows no
     * placeholder or fallback.
     */
    public class DisplayOption {

        /**
         * placeholder image
         */
        public int imageResId;
        /**
         * fallback image
         */
        public int fallbackResId;

        /**
         * Uses the same generic default icon for both loading and failure.
         */
        public static DisplayOption createDefault() {
            DisplayOption result = new DisplayOption();
            result.fallbackResId = R.drawable.icon_default;
            result.imageResId = R.drawable.icon_default;
            return result;
        }

        /**
         * Uses the default user-head icon for both loading and failure.
         */
        public static DisplayOption createUserHead() {
            DisplayOption result = new DisplayOption();
            result.fallbackResId = R.drawable.icon_usr_head_default;
            result.imageResId = R.drawable.icon_usr_head_default;
            return result;
        }
    }

    /** for image view */
    public void displayImage(ImageView imageView, File uri, DisplayOption options);

    /** for image view */
    public void displayImage(ImageView imageView, String uri, DisplayOption options);

    /** for image view */
    public void displayImage(ImageView imageView, String uri,
            DisplayOption options, ImageLoadingListener callback);

    /** for image view */
    public void displayImage(ImageView imageView, String uri,
            DisplayOption options, ImageLoadingListener callback,
            ImageLoadingProgressListener progressListener);

    /** load bitmap */
    public void displayImage(int maxWidth, int maxHeight, String uri,
            DisplayOption options, ImageLoadingListener callback,
            ImageLoadingProgressListener progressListener);

    /** pause fetching */
    public void pause();

    /** resume fetching */
    public void resume();

    /** stop load image */
    public void stop();
}
