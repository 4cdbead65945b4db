/*
 * Shows one timeline entry of a TopicBean in a record detail list. The row has a date column
 * (year, month, day, weekday) derived from the bean's seconds timestamp, the time string,
 * emoji-rendered content, and either one aspect-sized picture or a grid of thumbnails. Taps go to
 * a listener set through setOnItemClickListener; when none is set, taps do nothing. Thumbnail
 * ImageViews in the grid are reused across binds: the grid is trimmed or grown to the picture
 * count before each picture is loaded.
 */
package com.landario.app.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.Calendar;
import com.landario.app.utils.WwmImageSpan;

public class RecordDetailItemCell extends RVBaseCell<TopicBean> {

    /**
     * May be null; the click handler checks for this before forwarding.
     */
    OnRecordDetailItemClickListener itemClickListener;
    /**
     * One display option shared by the single picture and all grid thumbnails.
     */
    ImageLoaderWrapper.DisplayOption displayOption = ImageLoaderWrapper.DisplayOption.cardOption();
    /**
     * 65dp in pixels using the app's density, e.g. density 3 gives 195 px per square thumbnail.
     */
    private int thumbSize = Math.round(65 * LandaRioApplication.density);

    public RecordDetailItemCell(TopicBean model) {
        super(model);
    }

    @Override
    public int getItemViewType() {
        return 12;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the XML root params, which is why the row's params are
        // set by hand.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_record_detail_item_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();

        final LinearLayout yearLayout = (LinearLayout) holder.findView(R.id.record_date_year_layout);
        TextView yearText = holder.findTextView(R.id.record_date_year_text);
        LinearLayout dateLayout = (LinearLayout) holder.findView(R.id.record_date_layout);

        TextView monthText = holder.findTextView(R.id.record_date_month_text);
        TextView dayText = holder.findTextView(R.id.record_date_day_text);
        TextView weekText = holder.findTextView(R.id.record_date_week_text);
        TextView timeText = holder.findTextView(R.id.record_date_time_text);
        TextView contentText = holder.findTextView(R.id.record_detail_content_text);
        ImageView image = holder.findImageView(R.id.record_detail_img);
        GridLayout layoutImage = (GridLayout) holder.findView(R.id.record_detail_img_layout);

        // When the bean or context is missing, nothing is bound, not even the click listener.
        if (data == null || context == null)
            return;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, data);
                }
            }
        });

        // INVISIBLE rather than GONE keeps the date column's space, so content lines up across
        // rows whether or not the date shows.
        dateLayout.setVisibility(data.isShowYmd ? View.VISIBLE : View.INVISIBLE);

        Calendar calendar = Calendar.getInstance();
        // The timestamp is in seconds. Multiplying by a long literal keeps the product in long
        // arithmetic, e.g. 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
        calendar.setTimeInMillis(data.time * 1000L);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based and DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which is
        // what the two name helpers expect.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        yearLayout.setVisibility(data.isShowYear ? View.VISIBLE : View.GONE);
        dayText.setText("" + day);
        yearText.setText(year + "年");
        monthText.setText(getMonthName(month));
        weekText.setText(getWeekdayName(week));

        timeText.setText(data.his);
        if (!TextUtils.isEmpty(data.content)) {
            contentText.setVisibility(View.VISIBLE);
            // Emoji size is 14dp in pixels with a half-pixel bias before rounding, e.g. density 2
            // gives 28.5, which rounds to 29.
            CharSequence spanned = EmotionHelper.applyEmotionSpan(context, data.content, false, Math.round(14 * LandaRioApplication.density + 0.5f), WwmImageSpan.ALIGN_CENTER);
            contentText.setText(spanned);
        } else {
            contentText.setVisibility(View.GONE);
        }

        if (!Tools.isListEmpty(data.pics)) {
            int picCount = data.pics.size();
            // Exactly one picture uses the standalone ImageView and hides the grid; two or more
            // use the grid instead.
            if (picCount == 1) {
                image.setVisibility(View.VISIBLE);
                layoutImage.setVisibility(View.GONE);

                PictureEntity pictureEntity = data.pics.get(0);

                // Width is 0.37333333 of the screen width, e.g. 1080 gives 403 px. Height keeps
                // the picture's aspect ratio, e.g. an 800x600 picture gives 403 / 800 * 600 =
                // 302.25, rounded to 302.
                int imgWidth = Math.round(0.37333333f * LandaRioApplication.screenWidth);
                int imgHeight = Math.round(imgWidth * 1.0f / pictureEntity.width * pictureEntity.height);

                // The cast requires the image's parent in the layout to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
                lp.width = imgWidth;
                lp.height = imgHeight;
                image.setLayoutParams(lp);

                ImageLoaderFactory.getInstance().init(context).display(image, pictureEntity.url, displayOption);
            } else {
                image.setVisibility(View.GONE);
                layoutImage.setVisibility(View.VISIBLE);

                // Children are reused. Surplus views are removed from index picCount on, and
                // missing ones are added as thumbSize squares, e.g. 5 children and 3 pictures
                // removes 2 starting at index 3, while 2 children and 4 pictures adds 2.
                int oldCount = layoutImage.getChildCount();
                int offsets = Math.abs(oldCount - picCount);
                if (oldCount > picCount) {
                    layoutImage.removeViews(picCount, offsets);
                } else if (oldCount < picCount) {
                    for (int i = 0; i < offsets; i++) {
                        ImageView imageNew = new ImageView(context);
                        layoutImage.addView(imageNew, thumbSize, thumbSize);
                    }
                }

                // After the adjustment the child count equals picCount, so pics.get(i) stays in
                // range.
                int newCount = layoutImage.getChildCount();
                for (int i = 0; i < newCount; i++) {
                    PictureEntity pictureEntity = data.pics.get(i);

                    final ImageView imageItem = (ImageView) layoutImage.getChildAt(i);
                    GridLayout.LayoutParams lp = (GridLayout.LayoutParams) imageItem.getLayoutParams();
                    // The 5dp top and right margins are reapplied on every bind because newly
                    // added views start with default grid params.
                    lp.topMargin = Math.round(5 * LandaRioApplication.density);
                    lp.rightMargin = lp.topMargin;
                    imageItem.setLayoutParams(lp);

                    ImageLoaderFactory.getInstance().init(context).display(imageItem, pictureEntity.url, displayOption, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Applies center-crop only after the bitmap arrives, matching the
                            // single-picture rows.
                            imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
                }
            }
        } else {
            // With no pictures, both the single image and the grid are hidden.
            image.setVisibility(View.GONE);
            layoutImage.setVisibility(View.GONE);
        }
    }

    /**
     * Maps Calendar's 0-based month (0–11) to its label; any other value yields an empty string.
     */
    private String getMonthName(int month) {
        String ret = "";
        switch (month) {
            case 0:
                ret = "一月";
                break;
            case 1:
                ret = "二月";
                break;
            case 2:
                ret = "三月";
                break;
            case 3:
                ret = "四月";
                break;
            case 4:
                ret = "五月";
                break;
            case 5:
                ret = "六月";
                break;
            case 6:
                ret = "七月";
                break;
            case 7:
                ret = "八月";
                break;
            case 8:
                ret = "九月";
                break;
            case 9:
                ret = "十月";
                break;
            case 10:
                ret = "十一月";
                break;
            case 11:
                ret = "十二月";
                break;

        }
        return ret;
    }

    /**
     * Maps DAY_OF_WEEK 1 (Sunday) through 7 (Saturday) to its label; any other value yields an
     * empty string.
     */
    private String getWeekdayName(int weekday) {
        String ret = "";
        switch (weekday) {
            case 1:
                ret = "星期日";
                break;
            case 2:
                ret = "星期一";
                break;
            case 3:
                ret = "星期二";
                break;
            case 4:
                ret = "星期三";
                break;
            case 5:
                ret = "星期四";
                break;
            case 6:
                ret = "星期五";
                break;
            case 7:
                ret = "星期六";
                break;
        }
        return ret;
    }

    /**
     * Replaces any earlier listener, so only the latest one receives taps.
     */
    public void setOnItemClickListener(OnRecordDetailItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the tapped row view and the bean bound to it.
     */
    public static interface OnRecordDetailItemClickListener {
        public void onItemClick(View view, TopicBean topicBean);
    }
}
