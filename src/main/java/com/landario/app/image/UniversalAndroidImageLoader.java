/*
 * Implements the image wrapper on top of Universal Image Loader. Each call turns the app's
 * DisplayOption into a DisplayImageOptions, forwards to the library singleton, and relays the
 * library's callbacks to the app's listener types. The static initialize configures that singleton
 * and must run before any display, load, pause, resume or stop call reaches it. The String-URI
 * ImageView overloads funnel into the five-argument one, while the File overload and the
 * size-based overload each build their own options.
 */
package com.landario.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.landario.app.LandaRioApplication;
import com.landario.library.util.AppConfigUtils;

import java.io.File;

public class UniversalAndroidImageLoader implements ImageLoaderWrapper {

    /**
     * The constructor is package-private, so outside this package instances come from
     * ImageLoaderFactory.
     */
    UniversalAndroidImageLoader() {

    }

    @Override
    public void displayImage(ImageView imageView, File uri, DisplayOption options) {
        // With null options both resource ids are 0, which the library treats as no placeholder
        // and no fallback image.
        int loadingId = (options != null) ? options.imageResId : 0;
        int errownId = (options != null) ? options.fallbackResId : 0;

        // Compared with the String overload, this skips disk caching, exact scaling and view
        // reset. RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 bitmap takes
        // 2,000,000 bytes rather than 4,000,000. The displayer fades in over 300 ms for images
        // from network or disk but not for memory-cache hits.
        DisplayImageOptions o = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingId)
                .showImageForEmptyUri(errownId)
                .showImageOnFail(errownId)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300, true, true, false)).build();

        String newUri = ImageDownloader.Scheme.FILE.wrap(uri.getAbsolutePath());
        ImageLoader.getInstance().displayImage(newUri, imageView, o);
    }

    @Override
    public void displayImage(ImageView imageView, String uri, DisplayOption options) {
        // Passes null for both listeners, so the adapters below skip every forward.
        displayImage(imageView, uri, options, null, null);
    }

    @Override
    public void displayImage(ImageView imageView, String uri, DisplayOption options,
            ImageLoadingListener callback) {
        displayImage(imageView, uri, options, callback, null);
    }

    @Override
    public void displayImage(ImageView imageView, String uri, DisplayOption options,
            final ImageLoadingListener callback, final ImageLoadingProgressListener progressCallback) {
        int loadingId = (options != null) ? options.imageResId : 0;
        int errownId = (options != null) ? options.fallbackResId : 0;

        // EXACTLY decodes the image scaled down to the view's target size. resetViewBeforeLoading
        // clears the view before loading, so a reused view does not keep its previous image.
        DisplayImageOptions o = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingId)
                .showImageForEmptyUri(errownId)
                .showImageOnFail(errownId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(300, true, true, false)).build();

        // Adapts the library callbacks to the app listener: each one runs the library's base
        // handler, then forwards to callback when it is not null. The library's FailReason is
        // dropped, so app listeners learn only that loading failed.
        ImageLoader.getInstance().displayImage(uri, imageView, o,
                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        if (callback != null) {
                            callback.onLoadingStarted(imageUri, view);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                        if (callback != null) {
                            callback.onLoadingCancelled(imageUri, view);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (callback != null) {
                            callback.onLoadingComplete(imageUri, view, loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        if (callback != null) {
                            callback.onLoadingFailed(imageUri, view);
                        }
                    }

                }, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view,
                            int current, int total) {
                        // current and total are the library's downloaded and total byte counts,
                        // passed through unchanged.
                        if (progressCallback != null) {
                            progressCallback.onProgressUpdate(imageUri, view, current, total);
                        }
                    }
                });
    }

    @Override
    public void displayImage(int maxWidth, int maxHeight, String uri,
                             DisplayOption options, final ImageLoadingListener callback,
                             final ImageLoadingProgressListener progressCallback) {
        // The target size comes from maxWidth and maxHeight, since no view is involved. The
        // options match the ImageView overload, except the final resetViewBeforeLoading(true) call is absent.
        ImageSize imageSize = new ImageSize(maxWidth, maxHeight);

        int loadingId = (options != null) ? options.imageResId : 0;
        int errownId = (options != null) ? options.fallbackResId : 0;

        DisplayImageOptions o = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingId)
                .showImageForEmptyUri(errownId)
                .showImageOnFail(errownId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300, true, true, false)).build();

        // loadImage decodes into a bitmap without any view. The result arrives only through
        // onLoadingComplete, so a caller that passes a null callback never receives the bitmap.
        ImageLoader.getInstance().loadImage(uri, imageSize, o,
                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        if (callback != null) {
                            callback.onLoadingStarted(imageUri, view);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                        if (callback != null) {
                            callback.onLoadingCancelled(imageUri, view);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (callback != null) {
                            callback.onLoadingComplete(imageUri, view, loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        if (callback != null) {
                            callback.onLoadingFailed(imageUri, view);
                        }
                    }

                }, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view,
                                          int current, int total) {
                                if (progressCallback != null) {
                                    progressCallback.onProgressUpdate(imageUri, view, current, total);
                                }
                            }
                        }
        );
    }

    @Override
    public void pause() {
        // New load tasks are held back until resume is called, while tasks already running
        // continue.
        ImageLoader.getInstance().pause();
    }

    @Override
    public void resume() {
        ImageLoader.getInstance().resume();
    }

    @Override
    public void stop() {
        // Stops running display tasks and discards those still queued in the library.
        ImageLoader.getInstance().stop();
    }

    /**
     * Initializes the image loader configuration.
     */
    public static void initialize(Context context) {

        // Call once at startup. memCacheSize example: a 256 MB heap gives 16 MB (16,777,216
        // bytes).
        // a sixteenth of the maximum heap
        int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 16L);

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        // Screen size is read at call time, so LandaRioApplication.screenWidth and screenHeight
        // must already be set. Multiplying before dividing: 1080x1920 gives 810x1440.
        config.memoryCacheExtraOptions(LandaRioApplication.screenWidth * 3 / 4,
                LandaRioApplication.screenHeight * 3 / 4);

        // Images saved to the disk cache are limited to the full screen size, larger than the
        // three-quarter limit used for memory.
        config.diskCacheExtraOptions(LandaRioApplication.screenWidth,
                LandaRioApplication.screenHeight, null);
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3.
        config.threadPriority(Thread.NORM_PRIORITY - 2);

        // WeakMemoryCache holds bitmaps through weak references, so the garbage collector can
        // reclaim any bitmap not referenced elsewhere.
        config.memoryCache(new WeakMemoryCache());
        config.memoryCacheSize(memCacheSize);
        // Keeps only one decoded size per image URI in memory; loading the same URI at another
        // size replaces the cached entry.
        config.denyCacheImageMultipleSizesInMemory();

        // Disk cache files are named by the MD5 hash of the image URI, which gives fixed-length
        // names that are valid file names for any URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes. No disk cache is given, so the loader makes its own
        // cache of this size, dropping the least recently used files.
        config.diskCacheSize(50 * 1024 * 1024);
        config.imageDownloader(new BaseImageDownloader(context));
        // The true argument turns on the decoder's logging.
        config.imageDecoder(new BaseImageDecoder(true));
        // FIFO runs queued load tasks in the order they were added.
        config.tasksProcessingOrder(QueueProcessingType.FIFO);

        // Library logging is on only when the debug setting is exactly the string "true"; null or
        // any other value turns it off.
        if ("true".equals(AppConfigUtils.debug)) {
            L.writeDebugLogs(true);
            L.writeLogs(true);
        } else {
            L.writeDebugLogs(false);
            L.writeLogs(false);
        }
        // init with configuration
        ImageLoader.getInstance().init(config.build());
    }
}
