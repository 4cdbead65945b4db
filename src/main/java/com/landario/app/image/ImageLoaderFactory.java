/*
 * Hands out one shared ImageLoaderWrapper, created on first use as a UniversalAndroidImageLoader.
 */
package com.landario.app.image;

public class ImageLoaderFactory {

    /**
     * volatile makes the instance built inside the lock visible to threads that read it without
     * locking.
     */
    private static volatile ImageLoaderWrapper instance;

    private ImageLoaderFactory() {

    }

    /** Lazily creates the shared image loader. */
    public static ImageLoaderWrapper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderFactory.class) {
                if (instance == null) {
                    instance = new UniversalAndroidImageLoader();
                }
            }
        }
        return instance;
    }
}
