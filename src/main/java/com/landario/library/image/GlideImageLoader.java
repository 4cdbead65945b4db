/*
 * Implements the image loader interface on Glide. init must run first; it stores the Glide
 * instance and a RequestManager for the context, which every later load uses. display picks a
 * model from the url prefix (a drawable resource id, an existing file, or the http string itself)
 * and passes it to buildRequest. buildRequest applies a DisplayOption's placeholder, error image,
 * fade-in, thumbnail, sizing, caching and crop settings, then loads either into a SimpleTarget
 * that sets the bitmap itself or straight into the ImageView. The lifecycle and memory methods
 * forward their signals to the RequestManager.
 */
package com.landario.library.image;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoaderWrapper {

    /**
     * Null until init runs; loadBitmap and buildRequest use it without a check, while the
     * lifecycle methods skip their work before init.
     */
    RequestManager requestManager;
    Glide glide;

    /**
     * Shared fade-in: each image starts fully transparent and animates alpha to 1 over 500 ms.
     */
    ViewPropertyAnimation.Animator fadeInAnimator = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            fadeAnim.setDuration(500);
            fadeAnim.start();
        }
    };


    /**
     * Must be called before any load; returns this, so it can be chained after
     * ImageLoaderFactory.getInstance().
     */
    public ImageLoaderWrapper init(Context context) {
        this.glide = Glide.get(context);
        this.requestManager = Glide.with(context);
        return this;
    }

    public void display(ImageView view, String url, DisplayOption option) {
        display(view, url, option, null);
    }

    public void display(ImageView view, String url, DisplayOption option, ImageLoadingListener listener) {
        display(view, url, option, listener, null);
    }

    /**
     * 显示图片
     */
    public void display(ImageView view, String url, DisplayOption option, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {

        // An empty url shows the error resource directly; option is read here before
        // buildRequest's null default, so it must be non-null for empty urls.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(option.errorRes);
            return;
        }

        if (url.startsWith(DRAWABLE_PREFIX)) {
            Integer resourceId = Integer.valueOf(url.replace(DRAWABLE_PREFIX, ""));
            buildRequest(view, resourceId, url, option, listener, progressListener);
        } else if (url.startsWith(FILE_PREFIX)) {
            String filePath = url.replace(FILE_PREFIX, "");
            File file = new File(filePath);
            // A missing file leaves the view untouched: no request, no placeholder, no error image
            // and no listener call.
            if (file.exists()) {
                buildRequest(view, file, url, option, listener, progressListener);
            }
        } else if (url.startsWith(HTTP_PREFIX)) {
            // A url that matches none of the three prefixes is dropped the same way.
            buildRequest(view, url, url, option, listener, progressListener);
        }
    }

    /**
     * 加载 Bitmap
     */
    public void loadBitmap(int width, int height, String url, DisplayOption option, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Loads at the given target size with no view involved, so every callback passes a null
        // view and the bitmap arrives only through onLoadingComplete.
        requestManager.load(url).asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        if (listener != null) {
                            listener.onLoadingStarted(url, null);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadingFailed(url, null);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (listener != null) {
                            listener.onLoadingComplete(url, null, resource);
                        }
                    }
                });
    }

    private <T> DrawableTypeRequest<T> buildRequest(final ImageView view, final T model, final String url, DisplayOption option, final ImageLoadingListener listener,
                                                    final ImageLoadingProgressListener progressListener) {
        DrawableTypeRequest<T> request = requestManager.load(model);
        // A null option falls back to defaultOption, so its placeholder doubles as the error
        // image.
        if (option == null) {
            option = DisplayOption.defaultOption();
        }
        request.error(option.errorRes).placeholder(option.placeholderRes).animate(fadeInAnimator);

        // Only multipliers strictly between 0 and 1 add a thumbnail, e.g. 0.1 requests a
        // tenth-size preview; the default 1.0 adds none.
        if (option.thumbnailMultiplier < 1 && option.thumbnailMultiplier > 0) {
            request.thumbnail(option.thumbnailMultiplier);
        }

        // fitXY defaults to true, so the view's scale type is overwritten unless the option turns
        // it off.
        if (option.fitXY) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out yet reports 0x0 and gets no override; a 300x200 view
        // asks Glide for 300x200.
        if (width != 0 && height != 0) {
            request.override(width, height);
        }

        if (option.skipCache) {
            request.skipMemoryCache(true);
        }

        if (option.asBitmap) {
            // Bitmap mode takes its target size from the option, reports through the SimpleTarget
            // callbacks and sets the bitmap on the view itself, skipping recycled bitmaps.
            request.asBitmap()
                    .into(new SimpleTarget<Bitmap>(option.overrideWidth, option.overrideHeight) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            if (listener != null) {
                                listener.onLoadingStarted(url, view);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (listener != null) {
                                listener.onLoadingFailed(url, view);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (listener != null) {
                                listener.onLoadingComplete(url, view, resource);
                            }
                            if (resource != null && !resource.isRecycled()) {
                                view.setImageBitmap(resource);
                            }
                        }
                    });
        } else {
            // Circle crop wins when both circleCrop and cornerRadius are set; rounded corners use
            // a margin of 0.
            if (option.circleCrop) {
                request.bitmapTransform(new Transformation[]{new CropCircleTransformation(glide.getBitmapPool())});
            } else if (option.cornerRadius > 0) {
                request.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(glide.getBitmapPool(), option.cornerRadius, 0)});
            }

            if (listener != null) {
                // Both callbacks return false, so Glide still puts the drawable or the error image
                // on the view. The completion bitmap is null for drawables that aren't
                // GlideBitmapDrawable, such as animated GIFs.
                request.listener(new RequestListener<T, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadingFailed(url, view);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (listener != null) {
                            Bitmap bitmap = null;
                            if (resource instanceof GlideBitmapDrawable) {
                                bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                            }
                            listener.onLoadingComplete(url, view, bitmap);
                        }
                        return false;
                    }
                });
                // Started is reported before into() begins the load, and only when a listener
                // exists.
                listener.onLoadingStarted(url, view);
            }

            request.into(view);
        }

        // TODO loadingProgressListener onProgressChange
        return request;
    }

    @Override
    public void resume() {
        // glide and requestManager are set together in init, so checking glide keeps resume and
        // pause from doing anything before init.
        if (glide != null) {
            requestManager.resumeRequests();
        }
    }

    @Override
    public void pause() {
        if (glide != null) {
            requestManager.pauseRequests();
        }
    }

    @Override
    public void trimMemory(int level) {
        if (requestManager != null) {
            requestManager.onTrimMemory(level);
        }
    }

    @Override
    public void clearMemory() {
        if (requestManager != null) {
            requestManager.onLowMemory();
        }
    }

    @Override
    public void releaseResources() {
        // Pauses and then clears this manager's requests, in that order.
        if (requestManager != null) {
            requestManager.onStop();
        }
        if (requestManager != null) {
            requestManager.onDestroy();
        }
    }
}
