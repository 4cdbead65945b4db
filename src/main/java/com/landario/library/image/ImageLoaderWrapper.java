/*
 * Declares the image-loading contract behind ImageLoaderFactory and GlideImageLoader, the url
 * prefixes that decide how a url is loaded, and DisplayOption. DisplayOption is a mutable set of
 * options with preset factories and chainable setters. Each preset uses one drawable for both
 * placeholder and error image, and the presets differ only in that drawable.
 */
package com.landario.library.image;

import android.content.Context;
import android.widget.ImageView;

import com.landario.library.R;

public interface ImageLoaderWrapper {

    /**
     * The prefixes are matched with startsWith, so "http" covers https too; the drawable and file
     * prefixes are cut off to get the resource id or the path.
     */
    String DRAWABLE_PREFIX = "drawable://";
    String FILE_PREFIX = "file://";
    String HTTP_PREFIX = "http";

    /**
     * 初始化
     */
    ImageLoaderWrapper init(Context context);


    void resume();

    void pause();


    void trimMemory(int level);

    void clearMemory();

    void releaseResources();

    /**
     * 加载 Bitmap
     */
    void loadBitmap(int width, int height, String url, DisplayOption option, ImageLoadingListener listener, ImageLoadingProgressListener progressListener);

    /**
     * 加载图片
     *
     * @param view
     * @param url      图片的uri
     * @param category 显示选项
     */
    void display(ImageView view, String url, DisplayOption category);

    void display(ImageView view, String url, DisplayOption category, ImageLoadingListener listener);

    void display(final ImageView view, final String url, final DisplayOption option,
                 final ImageLoadingListener listener, final ImageLoadingProgressListener progressListener);

    /**
     * Fields are public and changed in place; each preset call returns a new instance, so setters
     * don't touch options held by other callers.
     */
    class DisplayOption {
        public int errorRes;
        public int placeholderRes;
        /**
         * 1.0 means no thumbnail; only values strictly between 0 and 1 take effect.
         */
        public float thumbnailMultiplier = 1.0f;
        /**
         * True by default, so a loaded view's scale type becomes FIT_XY.
         */
        public boolean fitXY = true;
        public boolean skipCache = false;
        public boolean asBitmap = false;
        /**
         * Takes priority over cornerRadius; neither is applied when asBitmap is set.
         */
        public boolean circleCrop = false;
        public int cornerRadius = 0;
        /**
         * Read only on the asBitmap path as the SimpleTarget size, with Integer.MIN_VALUE as the
         * unset default.
         */
        public int overrideWidth = Integer.MIN_VALUE;
        public int overrideHeight = Integer.MIN_VALUE;

        public static DisplayOption imageOption() {
            DisplayOption option = new DisplayOption();
            option.placeholderRes = R.drawable.placeholder_image;
            option.errorRes = R.drawable.placeholder_image;
            return option;
        }

        public static DisplayOption avatarOption() {
            DisplayOption option = new DisplayOption();
            option.placeholderRes = R.drawable.placeholder_avatar;
            option.errorRes = R.drawable.placeholder_avatar;
            return option;
        }

        public static DisplayOption bannerOption() {
            DisplayOption option = new DisplayOption();
            option.placeholderRes = R.drawable.placeholder_banner;
            option.errorRes = R.drawable.placeholder_banner;
            return option;
        }

        public static DisplayOption defaultOption() {
            DisplayOption option = new DisplayOption();
            option.placeholderRes = R.drawable.placeholder_default;
            option.errorRes = R.drawable.placeholder_default;
            return option;
        }

        public static DisplayOption thumbnailOption() {
            DisplayOption option = new DisplayOption();
            option.placeholderRes = R.drawable.placeholder_thumbnail;
            option.errorRes = R.drawable.placeholder_thumbnail;
            return option;
        }

        public static DisplayOption cardOption() {
            DisplayOption option = new DisplayOption();
            option.placeholderRes = R.drawable.placeholder_card;
            option.errorRes = R.drawable.placeholder_card;
            return option;
        }

        public static DisplayOption listOption() {
            DisplayOption option = new DisplayOption();
            option.placeholderRes = R.drawable.placeholder_list;
            option.errorRes = R.drawable.placeholder_list;
            return option;
        }

        /**
         * Selects the bitmap path, which sets the image itself and skips the crop transforms and
         * the RequestListener.
         */
        public DisplayOption setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public DisplayOption setThumbnailMultiplier(float size) {
            this.thumbnailMultiplier = size;
            return this;
        }

        public DisplayOption setSkipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }

        public DisplayOption setOverrideSize(int width, int height) {
            this.overrideWidth = width;
            this.overrideHeight = height;
            return this;
        }

        public DisplayOption setCornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        public DisplayOption setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }
    }
}
