/*
 * Renders a daily calendar card in a RecyclerView. The card shows lunar date text, labeled
 * five-elements, chong and sha values, the yi and ji lists built as views at bind time, the
 * check-in state, and the first lucky item with its image. Each bind stores the item view in
 * cellView, so buildShareBitmap can later draw that card and a share-code image into one bitmap.
 * ShowShareListener fires at the end of every bind and again when the lucky image finishes
 * loading, so a caller can capture the card once the image is present. One SpannableStringBuilder
 * and one color span are created lazily and reused, and they are cleared before each use.
 */
package com.landario.app.cell;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.CalendarEntity;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.BitmapUtils;

public class CalendarCell extends RVBaseCell<CalendarEntity> {

	/**
	 * This holds the most recently bound item view; buildShareBitmap returns null until a bind has
	 * set it.
	 */
	private View cellView;
	/**
	 * Both span fields start null and must be created before setLabeledText runs, which both
	 * branches that use them take care of.
	 */
	private ForegroundColorSpan foregroundSpan;
	private SpannableStringBuilder spannableBuilder;

	private ShowShareListener shareListener;

	public CalendarCell(CalendarEntity data) {
		super(data);
	}

	@Override
	public int getItemViewType() {
		return 2;
	}

	@Override
	public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
		// The layout is inflated without a parent, so its root gets no layout params from the XML;
		// RecyclerView params are therefore set explicitly.
		View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_item_layout, null);
		RVBaseViewHolder viewHolder = new RVBaseViewHolder(convertView);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		viewHolder.itemView.setLayoutParams(params);
		return viewHolder;
	}

	@Override
	public void bindViewHolder(RVBaseViewHolder holder, int position) {

		if (holder.itemView == null) {
			return;
		}

		cellView = holder.itemView;
		TextView calendarTopText = (TextView) holder.itemView.findViewById(R.id.calendar_item_top_text);
		LinearLayout centerLayout = (LinearLayout) holder.itemView.findViewById(R.id.calendar_item_center_layout);
		TextView calendarCenterText = (TextView) holder.itemView.findViewById(R.id.calendar_item_center_text);
		TextView calenderSignText = (TextView) holder.itemView.findViewById(R.id.calendar_item_sign_text);
		LinearLayout leftTabLayout = (LinearLayout) holder.itemView.findViewById(R.id.calendar_item_left_layout);
		LinearLayout rightTabLayout = (LinearLayout) holder.itemView.findViewById(R.id.calendar_item_right_layout);
		TextView calendar_item_wuxing_text = (TextView) holder.itemView.findViewById(R.id.calendar_item_wuxing_text);
		TextView calendar_item_chong_text = (TextView) holder.itemView.findViewById(R.id.calendar_item_chong_text);
		TextView calendar_item_sha_text = (TextView) holder.itemView.findViewById(R.id.calendar_item_sha_text);
		TextView calender_item_lucky_wenwan_text = (TextView) holder.itemView.findViewById(R.id.calendar_item_lucky_wenwan_text);
		ImageView calender_item_img = (ImageView) holder.itemView.findViewById(R.id.calender_item_img);
		TextView calendar_item_des_text = (TextView) holder.itemView.findViewById(R.id.calendar_item_des_text);

		//中间布局宽度为屏幕宽度的44%
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
		// Creating params when none exist lets the width override below apply even to a view
		// without them.
		if (layoutParams == null) {
			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// On a 1080 px wide screen this is round(475.2), which gives 475 px.
		layoutParams.width = Math.round(0.44f * LandaRioApplication.screenWidth);
		centerLayout.setLayoutParams(layoutParams);

		Context context = holder.itemView.getContext();

		//顶部日历
		if (data.calendar != null) {
			calendarTopText.setText(data.calendar.nongli);
			calendarCenterText.setText(data.calendar.nongli_date);

			// The builder and span have to exist before the three setLabeledText calls, which use
			// them without a null check.
			if (spannableBuilder == null) {
				spannableBuilder = new SpannableStringBuilder();
			}
			if (foregroundSpan == null) {
				foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_323232));
			}

			// An empty value shows the bare label.
			setLabeledText(calendar_item_wuxing_text, "五行", data.calendar.wuxing);
			setLabeledText(calendar_item_chong_text, "冲", data.calendar.chong);
			setLabeledText(calendar_item_sha_text, "煞", data.calendar.sha);

			// Child 0 of each column is the fixed label. Everything after it was added by an
			// earlier bind and is removed so that a recycled card does not pile up duplicate
			// entries.
			int leftDynamicCount = leftTabLayout.getChildCount();
			if (leftDynamicCount > 1) {
				//移除除了标签TextView以外的其他的View
				leftTabLayout.removeViews(1, leftDynamicCount - 1);
			}
			int rightDynamicCount = rightTabLayout.getChildCount();
			if (rightDynamicCount > 1) {
				rightTabLayout.removeViews(1, rightDynamicCount - 1);
			}

			if (!Tools.isListEmpty(data.calendar.yi)) {
				TextView yiTTextView;
				// The first entry gets no top padding and each later one gets 7dp, so the spacing
				// falls only between entries.
				for (int i = 0, count = data.calendar.yi.size(); i < count; i++) {
					String yi = data.calendar.yi.get(i);
					yiTTextView = new TextView(context);
					yiTTextView.setTextSize(13);
					yiTTextView.setTextColor(context.getResources().getColor(R.color.color_323232));
					if (i == 0) {
						yiTTextView.setPadding(0, 0, 0, 0);
					} else {
						yiTTextView.setPadding(0, Math.round(7f * LandaRioApplication.density), 0, 0);
					}
					yiTTextView.setText(yi);
					yiTTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					leftTabLayout.addView(yiTTextView);
				}
			}

			if (!Tools.isListEmpty(data.calendar.ji)) {
				TextView jiTextView;
				// This mirrors the yi loop, adding the ji entries to the right column.
				for (int i = 0, count = data.calendar.ji.size(); i < count; i++) {
					String ji = data.calendar.ji.get(i);
					jiTextView = new TextView(context);
					jiTextView.setTextSize(13);
					jiTextView.setTextColor(context.getResources().getColor(R.color.color_323232));
					if (i == 0) {
						jiTextView.setPadding(0, 0, 0, 0);
					} else {
						jiTextView.setPadding(0, Math.round(7f * LandaRioApplication.density), 0, 0);
					}
					jiTextView.setText(ji);
					jiTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					rightTabLayout.addView(jiTextView);
				}
			}

		} else {
			// Without calendar data, the dynamic entries are still removed and every text falls
			// back to its bare label or to empty text.
			if (leftTabLayout.getChildCount() > 1) {
				leftTabLayout.removeViews(1, leftTabLayout.getChildCount() - 1);
			}
			if (rightTabLayout.getChildCount() > 1) {
				rightTabLayout.removeViews(1, rightTabLayout.getChildCount() - 1);
			}
			calendarTopText.setText("");
			calendarCenterText.setText("");
			calendar_item_wuxing_text.setText("五行");
			calendar_item_chong_text.setText("冲");
			calendar_item_sha_text.setText("煞");
		}
		//签到
		calenderSignText.setEnabled(!data.ischeckin);
		if (!data.ischeckin) {
			calenderSignText.setText("今日未签到");
			calenderSignText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_white_sanjiao, 0);
			calenderSignText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The check-in link is opened with the view's own context.
					TransferHelper.openLink(v.getContext(), "landario://checkin?login=true");
				}
			});
		} else {
			calenderSignText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			calenderSignText.setText("今日已签到");
		}

		//幸运文玩
		if (!Tools.isListEmpty(data.lucky)) {
			// The lazy creation is repeated here because this branch can run when data.calendar is
			// null, which means the block above never created the builder and span.
			if (spannableBuilder == null) {
				spannableBuilder = new SpannableStringBuilder();
			}
			if (foregroundSpan == null) {
				foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_323232));
			}
			spannableBuilder.clearSpans();
			spannableBuilder.clear();
			spannableBuilder.append("今日幸运文玩").append("  ").append(data.lucky.get(0).title);
			// The span starts at 8, the 6 characters of the heading plus 2 spaces, so only the
			// lucky item's title is colored.
			spannableBuilder.setSpan(foregroundSpan, 8, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			calender_item_lucky_wenwan_text.setText(spannableBuilder);
			calendar_item_des_text.setText(data.lucky.get(0).content);
			// When the image arrives, onShareReady fires a second time, so a share capture can
			// include the loaded image.
			ImageLoaderFactory.getInstance().init(context).display(calender_item_img, data.lucky.get(0).image, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					if (shareListener != null) {
						shareListener.onShareReady();
					}
				}
			});
		} else {
			// The heading stays and the description and image are cleared, so a recycled card
			// shows no earlier lucky item.
			calender_item_lucky_wenwan_text.setText("今日幸运文玩");
			calendar_item_des_text.setText("");
			calender_item_img.setImageDrawable(null);
		}

		// The drawing cache is turned on for the whole card on every bind.
		cellView.setDrawingCacheEnabled(true);
		cellView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		// This fires on every bind, even while the lucky image may still be loading.
		if (shareListener != null) {
			shareListener.onShareReady();
		}
	}

	/**
	 * A non-empty value is written as label, space, value, with only the value colored. For the
	 * label "冲" the span runs from index 2 to the end. An empty or null value writes the bare
	 * label.
	 */
	private void setLabeledText(TextView textView, String label, String value) {
		if (!TextUtils.isEmpty(value)) {
			spannableBuilder.clearSpans();
			spannableBuilder.clear();
			spannableBuilder.append(label).append(" ").append(value);
			spannableBuilder.setSpan(foregroundSpan, label.length() + 1, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableBuilder);
		} else {
			textView.setText(label);
		}
	}

	public void setShareListener(ShowShareListener listener) {
		this.shareListener = listener;
	}

	public interface ShowShareListener {
		void onShareReady();
	}

	/**
	 * Returns the card drawn on white with the share-code image centered below it, or null if
	 * nothing has been bound. For example, with a 1080x900 card, a 200x200 code image and density
	 * 2.0, the result is 1080x1160 (900 + 200 + 60). The code image is drawn at x = 440, y = 920,
	 * which leaves 40 px of white below it. The card must already be laid out, because its current
	 * width and height set the size.
	 */
	public Bitmap buildShareBitmap() {
		Bitmap resultBitmap = null;
		if (cellView != null) {
			Resources resources = cellView.getResources();
			Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_share_code);
			// A mutable RGB_565 copy is drawn and then recycled here, while the returned bitmap
			// belongs to the caller.
			Bitmap writeableBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

			int resultWidth = cellView.getWidth();
			int resultHeight = cellView.getHeight() + writeableBitmap.getHeight() + Math.round(30f * LandaRioApplication.density);
			resultBitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.RGB_565);
			Canvas tempc = new Canvas(resultBitmap);

			// RGB_565 has no alpha channel, so the white fill gives the transparent parts of the
			// card a defined background.
			tempc.drawColor(Color.WHITE);
			cellView.draw(tempc);
			tempc.drawBitmap(writeableBitmap, Math.round((resultWidth - writeableBitmap.getWidth()) / 2), cellView.getHeight() + Math.round(10f * LandaRioApplication.density), null);
			tempc.save(Canvas.ALL_SAVE_FLAG);
			BitmapUtils.recycleBitmap(writeableBitmap);
		}
		return resultBitmap;
	}

}
