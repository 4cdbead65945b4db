/*
 * Builds Universal Image Loader display options. Each overload fills in defaults and passes on to
 * the five-argument builder, which uses one drawable for the loading, empty-URI and failure
 * states. builderHead is a separate path: it sets a head placeholder for empty URI and failure
 * only, and always caches on disk. Both paths decode at exact scale, skip EXIF data, fade in with
 * zero duration and attach a new Handler.
 */
package com.landario.app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.landario.app.R;

public class DisplayImageOptionBuilder {

	/**
	 * Gives the full defaults: the icon_default placeholder, RGB_565, and both memory and disk
	 * caching on.
	 */
	public static DisplayImageOptions builder(Context context) {
		return builder(context, true);
	}

	public static DisplayImageOptions builder(Context context,
			boolean isCacheInMemory) {
		return builder(context, R.drawable.icon_default, isCacheInMemory);
	}

	public static DisplayImageOptions builderHead(Context context) {
		return builderHead(context, true);
	}

	/**
	 * Sets no loading image and has resetViewBeforeLoading false, so the view keeps its previous
	 * picture until the new one arrives.
	 */
	public static DisplayImageOptions builderHead(Context context, boolean isCached) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon_usr_head_default)
		.showImageOnFail(R.drawable.icon_usr_head_default).resetViewBeforeLoading(false)
		.delayBeforeLoading(0)
		.cacheInMemory(true).cacheOnDisk(true).cacheInMemory(isCached)
		.considerExifParams(false).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(0)).handler(new Handler())
		.build();
		return options;
	}
	
	public static DisplayImageOptions builder(Context context,
			Bitmap.Config bitmapConfig) {
		return builder(context, bitmapConfig, true);
	}

	public static DisplayImageOptions builder(Context context,
			Bitmap.Config bitmapConfig, boolean isCacheInMemory) {
		return builder(context, R.drawable.icon_default, bitmapConfig, isCacheInMemory, true);
	}

	public static DisplayImageOptions builder(Context context,
			int defaultImage, boolean isCacheInMemory) {
		return builder(context, defaultImage,Bitmap.Config.RGB_565,isCacheInMemory, true);
	}

	
	/**
	 * The later cacheInMemory call sets the flag, so isCacheInMemory decides memory caching. new
	 * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
	 */
	public static DisplayImageOptions builder(Context context,
			int defaultImage,Bitmap.Config bitmapConfig, boolean isCacheInMemory, boolean isCacheInDisk) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(0)
				.cacheInMemory(true).cacheOnDisk(isCacheInDisk)
				.considerExifParams(false)
				.cacheInMemory(isCacheInMemory).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(bitmapConfig)
				.displayer(new FadeInBitmapDisplayer(0))
				.handler(new Handler())
				.build();
		return options;
	}

}
