/*
 * Shows one flash-sale auction item in a RecyclerView row and picks what its labels and action
 * button show from the item's type, status and displaystatus. The constructor inflates the row
 * layout once. bindData then runs for each item the reused row displays: it looks up the child
 * views, fills them, and resets the state that some branches change. Type 4 items get an extra
 * price-drop line, and that line moves where the current-price label sits. Tapping the row opens
 * the detail screen for the item's cpid, and the button in its reminder state toggles a
 * subscription through SeckillSubscribeUtil.
 */
package com.landario.app.mic_auction.seckill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.mic_auction.utils.SeckillSubscribeUtil;
import com.landario.app.utils.Tools;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.text.DecimalFormat;

public class SeckillHolder extends RecyclerView.ViewHolder {

	private Context context;
	
	/**
	 * Every bind uses this format. The pattern always gives two decimal places and at least one
	 * integer digit, so 0.5 prints as 0.50.
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	public SeckillHolder(Context context) {
		// Inflating with a null parent drops the layout root's own layout attributes. That is why
		// full-width, wrap-content params are set on itemView right after.
		super(LayoutInflater.from(context).inflate(R.layout.seckill_item_layout, null));
		this.context = context;
		
		RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
		itemView.setLayoutParams(layoutParams);
	}
	
	/**
	 * Looks up the child views on every call instead of caching them. The views declared final are
	 * the ones the listeners created below use.
	 */
	public void bindData(final MicAuctionBean bean) {
		final ImageView image = (ImageView) itemView.findViewById(R.id.seckill_item_img);
		TextView contentText = (TextView) itemView.findViewById(R.id.seckill_content_text);
		
		final TextView currentText = (TextView) itemView.findViewById(R.id.seckill_item_current_text);
		final TextView priceText = (TextView) itemView.findViewById(R.id.seckill_item_price_text);
		
		final TextView btnText = (TextView) itemView.findViewById(R.id.seckill_item_btn_text);
		
		final TextView priceNumText = (TextView) itemView.findViewById(R.id.seckill_item_price_num_text);
		
		final TextView jiangNameText = (TextView) itemView.findViewById(R.id.seckill_item_jiang_name_text);
		final TextView jiangTimeText = (TextView) itemView.findViewById(R.id.seckill_item_jiang_time_text);
		
		// Hidden first because only the displaystatus 1 branch below shows this count. Without the
		// reset, a reused row would keep the previous item's count.
		priceNumText.setVisibility(View.GONE);
		
		// Only the first picture is shown. When the list is empty the image is cleared, so a
		// reused row does not keep the previous item's picture.
		if (!Tools.isListEmpty(bean.pics)) {
			PictureEntity picture = bean.pics.get(0);
			ImageLoaderFactory.getInstance().init(context).display(image, picture.url, 
					ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener(){

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// The scale type switches to center-crop only after a load completes.
							if (image != null) {
								image.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}
						}
				
			});
		} else {
			image.setImageDrawable(null);
		}
		
		// The title is used when set; content is the fallback when the title is null or empty.
		contentText.setText(TextUtils.isEmpty(bean.title) ? bean.content : bean.title);
		
		// Always two decimals, e.g. 12.5 gives ￥12.50. A value Float.valueOf rejects clears the
		// text.
		try {
			priceText.setText("￥"+priceFormat.format(Float.valueOf(bean.curprice)));
		} catch (Exception e) {
			priceText.setText("");
		}
		
		// Both price-drop labels appear only for type 4 items, and the status branches below may
		// still hide the countdown.
		jiangNameText.setVisibility((bean.type == 4) ? View.VISIBLE : View.GONE);
		jiangTimeText.setVisibility((bean.type == 4) ? View.VISIBLE : View.GONE);
		
		// Shown again on every bind because the ended branches below hide them.
		currentText.setVisibility(View.VISIBLE);
		priceText.setVisibility(View.VISIBLE);
		
		// The current-price label is placed with RelativeLayout rules that differ by type. Both
		// branches edit this same params object, and it is applied again after them.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentText.getLayoutParams();
		
		if (bean.type == 4) {
			itemView.setTag(bean);
			// 10dp in pixels, e.g. density 2.0 gives 20 px. Passing 0 as the anchor removes a
			// rule, so ALIGN_BOTTOM left from a non-type-4 bind is cleared before the label is
			// placed above the price-drop name.
			layoutParams.bottomMargin = Math.round(10f  * LandaRioApplication.density);
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
			layoutParams.addRule(RelativeLayout.ABOVE, R.id.seckill_item_jiang_name_text);
			
			// status 1 splits on displaystatus 0, 1 and 2. status 2 and 3 both show the ended text
			// with both price labels hidden.
			if (bean.status == 1) {
				
				if (bean.displaystatus == 0) {
					jiangTimeText.setVisibility(View.GONE);
					jiangNameText.setText("敬请等待降价");
				} else if (bean.displaystatus == 1) {
					jiangNameText.setText("距下次降价还有：");
					
					// The countdown text is cleared when dutch is absent.
					if (bean.dutch != null) {
						// Shows the seconds exactly as the bean gives them. Nothing here counts
						// down, so the number changes only on the next bind.
						jiangTimeText.setText(bean.dutch.next_change_second + "秒");
					} else {
						jiangTimeText.setText("");
					}
				} else if (bean.displaystatus == 2) {
					currentText.setVisibility(View.GONE);
					priceText.setVisibility(View.GONE);
					
					jiangTimeText.setVisibility(View.GONE);
					jiangNameText.setText("降价结束");
				}
			} else if (bean.status == 2 || bean.status == 3) {
				currentText.setVisibility(View.GONE);
				priceText.setVisibility(View.GONE);
				
				jiangTimeText.setVisibility(View.GONE);
				jiangNameText.setText("降价结束");
			}
			
		} else {
			// Non-type-4 rows get a 5dp margin and align their bottom with the image, and the
			// ABOVE rule left from a type 4 bind is cleared.
			layoutParams.bottomMargin = Math.round(5f  * LandaRioApplication.density);
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.seckill_item_img);
			layoutParams.addRule(RelativeLayout.ABOVE, 0);
		}
		
		currentText.setLayoutParams(layoutParams);
		
		
		// A new listener is attached on each bind, so a click always opens the detail screen for
		// the bean bound now.
		itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MicAuctionDetailActivity.class);
				intent.putExtra("id", bean.cpid);
				context.startActivity(intent);
			}
		});
		
		// The button's look, text and enabled state follow status, then displaystatus. Only the
		// reminder button has a click listener.
		btnText.setOnClickListener(null);
		// Attaching a listener later makes the view clickable again, so only the reminder branch
		// ends up clickable.
		btnText.setClickable(false);
		if (bean.status == 1) {
			if (bean.displaystatus == 0) {
				btnText.setBackgroundResource(R.drawable.seckill_btn_subcribe_selector);
				btnText.setEnabled(true);
				
				if (bean.isSubscibeSecKill) {
					btnText.setText("取消提醒");
					btnText.setSelected(true);
				} else {
					btnText.setText("提醒我");
					btnText.setSelected(false);
				}
				
				
				
				btnText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// The flag on the bean is flipped before the label and the subscription
						// call change. A later rebind of the same bean therefore shows the new
						// state.
						bean.isSubscibeSecKill = !bean.isSubscibeSecKill;
						
						if (bean.isSubscibeSecKill) {
							btnText.setText("取消提醒");
							btnText.setSelected(true);
							
							SeckillSubscribeUtil.subscribe(context, bean);
						} else {
							btnText.setText("提醒我");
							btnText.setSelected(false);
							
							SeckillSubscribeUtil.unsubscribe(context, bean.cpid);
						}
					}
				});
			} else if (bean.displaystatus == 1) {
				btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
				
				priceNumText.setVisibility(View.VISIBLE);
				
				// Type 4 rows show a view count in grey and other types an offer count in red,
				// each written as the number followed by a suffix.
				if (bean.type == 4) {
					priceNumText.setText(bean.views + "人围观");
					priceNumText.setTextColor(Color.parseColor("#a0a0a0"));
				} else {
					priceNumText.setText(bean.offer_times + "人出价");
					priceNumText.setTextColor(Color.parseColor("#d30000"));
				}
				
				btnText.setText("去抢拍");
				btnText.setEnabled(true);
			} else if (bean.displaystatus == 2) {
				btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
				
				btnText.setEnabled(false);
				btnText.setText("已结束");
			}
		} else if (bean.status == 2) {
			btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
			
			btnText.setEnabled(false);
			btnText.setText("已成交");
		} else if (bean.status == 3) {
			btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
			
			btnText.setEnabled(false);
			btnText.setText("已结束");
		}
	}
}
