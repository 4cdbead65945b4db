/*
 * Lazily creates one shared GlideImageLoader, using double-checked locking on a volatile field;
 * callers still have to call init on it.
 */
package com.landario.library.image;

public class ImageLoaderFactory {

    private static volatile ImageLoaderWrapper instance;

    private ImageLoaderFactory() {
    }

    public static ImageLoaderWrapper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderFactory.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
}
