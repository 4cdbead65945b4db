/*
 * Binds one auction item in an editable recommendation list. It shows the item's text, a price,
 * labels chosen by the item's type, and its first picture. Tapping the row opens
 * MicAuctionDetailActivity for the item. The remove, up and down buttons pass the item, and for up
 * and down the position, to listeners registered through the chaining setters. Listeners are read
 * at click time, so they can be set before or after binding, and any left unset make their button
 * do nothing.
 */
package com.landario.app.cell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.text.DecimalFormat;

public class AuctionRecommendCell extends RVBaseCell<MicAuctionBean> {

	/**
	 * All three stay null until their setter is called, and every click handler checks for null
	 * before calling out.
	 */
	private OnRemoveRecommendClickListener removeRecommendListener;
	private OnDownClickListener downClickListener;
	private OnUpClickListener upClickListener;

	/**
	 * The "0" pattern prints no decimals and rounds the float, so 99.6 shows as "100".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0");
	ImageLoaderWrapper.DisplayOption displayOption = ImageLoaderWrapper.DisplayOption.cardOption();

	public AuctionRecommendCell(MicAuctionBean data) {
		super(data);
	}

	@Override
	public int getItemViewType() {
		return 32;
	}

	@Override
	public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.cell_auction_recommend_layout, null);
		RVBaseViewHolder viewHolder = new RVBaseViewHolder(view);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = Math.round(10f * LandaRioApplication.density);
		viewHolder.itemView.setLayoutParams(params);
		return viewHolder;
	}

	@Override
	public void bindViewHolder(RVBaseViewHolder holder, final int position) {
		// Binding is skipped entirely when there is no view, context or item, so the row keeps
		// whatever it showed before.
		if (holder == null || holder.itemView == null) {
			return;
		}

		final Context context = holder.itemView.getContext();
		if (context == null || data == null) {
			return;
		}

		final ImageView iconImage = holder.findImageView(R.id.auction_icon_img);
		TextView contentText = holder.findTextView(R.id.auction_content_text);
		TextView priceText = holder.findTextView(R.id.auction_price_text);
		TextView startPriceText = holder.findTextView(R.id.auction_start_price_text);
		TextView yikoujiaText = holder.findTextView(R.id.auction_yikoujia_text);
		TextView windowText = holder.findTextView(R.id.auction_window_text);
		TextView timeText = holder.findTextView(R.id.auction_time_text);

		TextView upText = holder.findTextView(R.id.auction_up_text);
		TextView downText = holder.findTextView(R.id.auction_down_text);
		TextView recommendText = holder.findTextView(R.id.auction_recommend_text);

		contentText.setText(data.content);
		// Every optional label is hidden first because holders are recycled; the type branches
		// below only switch on the labels that apply to this item.
		yikoujiaText.setVisibility(View.GONE);
		windowText.setVisibility(View.GONE);
		startPriceText.setVisibility(View.GONE);
		timeText.setVisibility(View.GONE);

		// Both prices default to 0 so that a missing or unparsable value still compares and
		// formats.
		float baseprice = 0;
		float curprice = 0;
		// A failed or null parse leaves the value at 0. Each value is parsed on its own, so one
		// failing does not stop the other.
		try {
			baseprice = Float.valueOf(data.baseprice);
		} catch (Exception e) {

		}
		try {
			curprice = Float.valueOf(data.curprice);
		} catch (Exception e) {

		}
		// The larger of the two prices is shown, and a tie shows the base price: base "100" with
		// current "80" shows ￥100, and with current "120" it shows ￥120.
		priceText.setText(curprice <= baseprice ? "￥" + priceFormat.format(baseprice) : "￥" + priceFormat.format(curprice));

		// Type 1 shows the start-price label only while the current price has not risen above the
		// base. Type 3 always shows the yikoujia label, and shows the window label only when
		// showwindow is "1". Any other type leaves all four labels hidden.
		if (data.type == 1) {
			startPriceText.setVisibility(curprice <= baseprice ? View.VISIBLE : View.GONE);
		} else if (data.type == 3) {
			yikoujiaText.setVisibility(View.VISIBLE);
			if (data.showwindow.equals("1")) {
				windowText.setVisibility(View.VISIBLE);
			} else {
				windowText.setVisibility(View.GONE);
			}
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, MicAuctionDetailActivity.class);
				// The detail screen receives the item's cpid under the "id" extra.
				intent.putExtra("id", data.cpid);
				context.startActivity(intent);
			}
		});

		// The selected state and the removal text are set again on every bind, rather than kept
		// from an earlier one.
		recommendText.setSelected(true);
		recommendText.setText("移除推荐");
		recommendText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (removeRecommendListener != null) {
					removeRecommendListener.onRemoveRecommendClick(v, data);
				}
			}
		});

		// The up button is hidden only on the first row, while the down button is shown on every
		// row. Both hand back the position that was captured when the row was bound.
		upText.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		upText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (upClickListener != null) {
					upClickListener.onUpClick(v, data, position);
				}
			}
		});
		downText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (downClickListener != null) {
					downClickListener.onDownClick(v, data, position);
				}
			}
		});

		// Only the first picture is loaded. When there are no pictures the drawable is cleared, so
		// a recycled row does not keep a previous item's image.
		if (!Tools.isListEmpty(data.pics)) {
			ImageLoaderFactory.getInstance().init(context).display(iconImage, data.pics.get(0).url, displayOption, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (iconImage != null) {
						iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				}
			});
		} else if (iconImage != null) {
			iconImage.setImageDrawable(null);
		}

	}

	/**
	 * Each setter returns this, so a cell can be built and wired in one expression.
	 */
	public AuctionRecommendCell setOnRemoveRecommendClickListener(OnRemoveRecommendClickListener removeRecommendListener) {
		this.removeRecommendListener = removeRecommendListener;
		return this;
	}

	public AuctionRecommendCell setOnDownClickListener(OnDownClickListener downClickListener) {
		this.downClickListener = downClickListener;
		return this;
	}

	public AuctionRecommendCell setOnUpClickListener(OnUpClickListener upClickListener) {
		this.upClickListener = upClickListener;
		return this;
	}

	public interface OnRemoveRecommendClickListener {
		void onRemoveRecommendClick(View v, MicAuctionBean item);
	}

	public interface OnDownClickListener {
		void onDownClick(View v, MicAuctionBean item, int index);
	}

	public interface OnUpClickListener {
		void onUpClick(View v, MicAuctionBean item, int index);
	}
}
