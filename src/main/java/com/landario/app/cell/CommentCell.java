/*
 * Binds one comment row: its time, its content with emotion images inlined at 14dp, and a
 * thumbnail of its first picture. The thumbnail is hidden when the comment has no pictures. A tap
 * opens the comment's link only when that link is non-empty.
 */
package com.landario.app.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.CommentBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.app.utils.WwmImageSpan;

public class CommentCell extends RVBaseCell<CommentBean> {

	/**
	 * One thumbnail display option is created per cell and reused on every bind of it.
	 */
	ImageLoaderWrapper.DisplayOption displayOption = ImageLoaderWrapper.DisplayOption.thumbnailOption();

	public CommentCell(CommentBean data) {
		super(data);
	}

	@Override
	public int getItemViewType() {
		return 22;
	}

	@Override
	public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.cell_comment_layout, null);
		RVBaseViewHolder viewHolder = new RVBaseViewHolder(view);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		viewHolder.itemView.setLayoutParams(params);
		return viewHolder;
	}

	@Override
	public void bindViewHolder(RVBaseViewHolder holder, int position) {
		// With no data or view the bind returns early, and with a null context the views below
		// keep their previous contents.
		if (data == null || holder.itemView == null) {
			return;
		}

		final Context context = holder.itemView.getContext();
		TextView timeText = holder.findTextView(R.id.cell_comment_time_text);
		TextView contentText = holder.findTextView(R.id.cell_comment_content_text);
		final ImageView commentImage = holder.findImageView(R.id.cell_comment_img);

		if (context != null) {

			// Only the first picture is shown. With no pictures the image is set to GONE, so a
			// recycled row does not show an older comment's thumbnail.
			if (!Tools.isListEmpty(data.pics)) {
				commentImage.setVisibility(View.VISIBLE);
				ImageLoaderFactory.getInstance().init(context).display(commentImage, data.pics.get(0).url, displayOption, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (commentImage != null) {
							commentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					}
				});
			} else {
				commentImage.setVisibility(View.GONE);
			}

			timeText.setText(data.time);
			// The emotion size is 14dp in pixels (42 px at density 3.0), aligned to the text
			// baseline.
			contentText.setText(EmotionHelper.applyEmotionSpan(context, data.content, false, Math.round(LandaRioApplication.density * 14), WwmImageSpan.ALIGN_BASELINE));

			// The listener is replaced on every bind and reads data.link at click time, so an
			// empty link makes the tap do nothing.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!TextUtils.isEmpty(data.link)) {
						TransferHelper.openLink(context, data.link);
					}
				}
			});

		}
	}
}
