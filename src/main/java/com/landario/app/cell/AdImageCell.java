/*
 * Shows an ad as one full-width image row in a RecyclerView. The row's height follows a fixed
 * aspect ratio of the screen width. Binding loads the ad's picture into that image and makes a tap
 * open the ad's link through TransferHelper. The bottom margin is read only when a holder is
 * created, so a value passed to setBottomMargin applies only to holders built after the call.
 */
package com.landario.app.cell;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.app.LandaRioApplication;
import com.landario.app.mic_auction.modle.AdBean;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class AdImageCell extends RVBaseCell<AdBean> {

	/**
	 * The 10dp default is converted to pixels once, when the cell is constructed; with density 3.0
	 * it is 30 px.
	 */
	private int bottomMargin = Math.round(10f * LandaRioApplication.density);

	public AdImageCell(AdBean data) {
		super(data);
	}

	@Override
	public int getItemViewType() {
		return 4;
	}

	@Override
	public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(parent.getContext());
		RVBaseViewHolder viewHolder = new RVBaseViewHolder(imageView);
		//按750x300的宽高比计算高度
		int height = Math.round((LandaRioApplication.screenWidth * 1.0f / 750) * 300);
		// The height is a fixed pixel value, not wrap_content: on a 1080 px wide screen, 1080 /
		// 750 * 300 gives 432 px.
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.bottomMargin = bottomMargin;
		viewHolder.itemView.setLayoutParams(params);
		return viewHolder;
	}

	@Override
	public void bindViewHolder(RVBaseViewHolder holder, int position) {
		// The item view is the bare ImageView built in createViewHolder, so the cast holds; any
		// other view type is left untouched.
		if (holder.itemView instanceof ImageView) {
			final ImageView imageView = ((ImageView) holder.itemView);
			String url;
			// pic wins whenever it is non-empty, and img is the fallback; if both are empty, the
			// empty img value is what gets passed to the loader.
			if (TextUtils.isEmpty(data.pic)) {
				url = data.img;
			} else {
				url = data.pic;
			}
			// The scale type is switched per load: FIT_XY stretches whatever is shown while
			// loading to the full box, and CENTER_CROP fills the box with the finished image
			// without distorting it.
			ImageLoaderFactory.getInstance().init(imageView.getContext()).display(imageView, url, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					if (imageView != null) {
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (imageView != null) {
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				}
			});
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// data.url is read at click time, and each bind replaces the listener, so a
					// recycled row always opens the link of its current ad.
					TransferHelper.openLink(view.getContext(), data.url);
				}
			});
		}
	}

	/**
	 * This only changes holders created later, because createViewHolder is the only place that
	 * reads the field.
	 */
	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}
}
