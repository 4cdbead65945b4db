/*
 * Shows a list of ModuleBean images as square, rounded, center-cropped tiles, and tapping a tile
 * passes the bean's url to TransferHelper. The constructors fix the tile size and the gap between
 * tiles. onBindContentViewHolder sizes each tile, gives the first and last tiles wider edge
 * margins, and loads bean.img through the shared image loader. The header and footer hooks create
 * no holders and bind nothing.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.helper.TransferHelper;
import com.landario.app.image.ImageLoaderFactory;
import com.landario.app.image.ImageLoaderWrapper;
import com.landario.app.widget.RoundedImageView;

public class TemplateStyle9ImageAdapter extends HeaderFooterRecyclerViewAdapter<Object, ModuleBean, Object> {

	/**
	 * itemSize is both the width and the height of every tile in pixels; spacing is the left
	 * margin placed before every tile except the first.
	 */
	int itemSize, spacing;

	public TemplateStyle9ImageAdapter(Context c, int size) {
		// The default gap is 5 density units, so at density 2.0 it is Math.round(10.0) = 10 px.
		this(c, size, Math.round(LandaRioApplication.density * 5));
	}

	public TemplateStyle9ImageAdapter(Context c, int size, int spacing) {
		super(c);
		this.itemSize = size;
		this.spacing = spacing;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		// Returning null means this adapter offers no header holder, so it must not be given
		// header items.
		return null;
	}

	@Override
	protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

	}

	@Override
	protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		RoundedImageView imageView = new RoundedImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setCornerRadius(4.0F, 4.0F, 4.0F, 4.0F);

		return new ImageContentHolder(this, imageView);
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (ImageContentHolder.class.isInstance(viewHolder)) {
			final ImageContentHolder holder = ImageContentHolder.class.cast(viewHolder);
			// A recycled view keeps its existing params object; a newly created view may have
			// none, so one is built here.
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
			if (params == null) {
				params = new RecyclerView.LayoutParams(itemSize, itemSize);
			}

			params.width = itemSize;
			params.height = itemSize;

			// Example with three items at density 2.0: position 0 gets a left margin of 20 px,
			// positions 1 and 2 get spacing, only position 2 gets a right margin of 20 px, and
			// positions 0 and 1 get 0.
			if (position == 0) {
				params.leftMargin = Math.round(10 * LandaRioApplication.density);
			} else {
				params.leftMargin = Math.round(spacing);
			}

			// With a single item, position 0 is both first and last, so it gets both 10-unit edge
			// margins.
			if (position == getContentItemCount() - 1) {
				params.rightMargin = Math.round(10 * LandaRioApplication.density);
			} else {
				// The right margin is reset explicitly because a recycled view may still carry the
				// last tile's margin.
				params.rightMargin = 0;
			}

			holder.itemView.setLayoutParams(params);

			final ModuleBean bean = contentItems.get(position);
			ImageLoaderFactory.getInstance().displayImage((ImageView) holder.itemView, bean.img, ImageLoaderWrapper.DisplayOption.defaultOption());
			// A new listener is set on every bind, so a recycled view opens the url of the bean
			// bound most recently.
			holder.itemView.setOnClickListener(new ImageClickListener(this, bean));
		}
	}

	static class ImageContentHolder extends RecyclerView.ViewHolder {
		final TemplateStyle9ImageAdapter adapter;

		public ImageContentHolder(TemplateStyle9ImageAdapter adapter, View itemView) {
			super(itemView);
			this.adapter = adapter;
		}
	}

	static class ImageClickListener implements View.OnClickListener {
		final TemplateStyle9ImageAdapter adapter;
		final ModuleBean bean;

		ImageClickListener(TemplateStyle9ImageAdapter adapter, ModuleBean bean)  {
			super();
			this.adapter = adapter;
			this.bean = bean;
		}

		@Override
		public void onClick(View view) {
			TransferHelper.transfer(this.adapter.context, this.bean.url);
		}
	}
}
