/*
 * Binds a ShuoShuoBean into a fixed-height row. The row has a logo image, a title, a countdown
 * made of hour, minute and second texts, and a grid of prize images that open an image browser.
 * createViewHolder sets the row height from screen width. bindViewHolder fills the views and
 * stores the countdown views in fields, so the public updateCountdown can refresh them later
 * without a holder. showGifts rebuilds the prize grid from data.awards on every bind, together
 * with a parallel browse list. The fields always point at the holder bound most recently.
 */
package com.landario.app.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.topic.modle.ShuoShuoBean;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ShuoShuoZoomCell extends RVBaseCell<ShuoShuoBean> {
    /**
     * These four view references stay null until the first bind, which is why updateCountdown
     * checks each one before use.
     */
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private LinearLayout timeLayout;

    public ShuoShuoZoomCell(ShuoShuoBean mShuoShuoBean) {
        super(mShuoShuoBean);
    }

    @Override
    public int getItemViewType() {
        return 26;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int type) {
        View convertView = View.inflate(parent.getContext(), R.layout.cell_shuoshuo_zoom_layout, null);
        RVBaseViewHolder baseViewHolder = new RVBaseViewHolder(convertView);
        // The height is a fixed fraction of screen width; for a 1080 px screen this is 0.50666666
        // × 1080 = 547.2, rounded to 547.
        int height = Math.round(0.50666666F * LandaRioApplication.screenWidth);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, height);
        baseViewHolder.itemView.setLayoutParams(params);
        return baseViewHolder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder == null
                || holder.itemView == null) {
            return;
        }
        final Context context = holder.itemView.getContext();
        if (context == null
                || data == null) {
            return;
        }
        holder.itemView.requestFocus();
        holder.itemView.setFocusable(true);
        final ImageView zoomImg = holder.findImageView(R.id.zoom_img_view);
        TextView titleText = holder.findTextView(R.id.shuoshuo_name_text);

        // The views are kept in fields rather than locals so that updateCountdown can reach them
        // outside of binding.
        timeLayout = (LinearLayout) holder.findView(R.id.shuoshuo_time_layout);
        hourText = holder.findTextView(R.id.shuoshuo_hour_text);
        minuteText = holder.findTextView(R.id.shuoshuo_minute_text);
        secondText = holder.findTextView(R.id.shuoshuo_second_text);

        GridLayout giftLayout = (GridLayout) holder.findView(R.id.gift_grid_layout);
        // The awards are handed to showGifts, which clears and refills the grid, so a recycled
        // holder never keeps prize views from an earlier item.
        showGifts(context, data.awards, giftLayout);

        titleText.setText(data.title);

        // This runs right after the fields point at this holder's views, so the countdown shows
        // data.displaytime as of this bind.
        updateCountdown();
        ImageLoaderFactory.getInstance().init(context)
                .display(zoomImg, data.logo, ImageLoaderWrapper.DisplayOption.thumbnailOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        if (zoomImg != null) {
                            // FIT_XY applies while loading. It switches to CENTER_CROP once the
                            // real bitmap arrives, so the loaded image fills the area and keeps
                            // its aspect ratio.
                            zoomImg.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (zoomImg != null) {
                            zoomImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                });
    }

    /**
     * A displaytime of zero or less hides the time layout. A positive displaytime makes it
     * visible again.
     */
    public void updateCountdown() {
        if (data != null) {
            if (data.displaytime > 0) {
                if (timeLayout != null) {
                    timeLayout.setVisibility(View.VISIBLE);
                }
                if (hourText != null) {
                    // All three texts are formatted from the same displaytime total, and only the
                    // unit key passed to TimeUtils.formatTimePart differs.
                    hourText.setText(TimeUtils.formatTimePart((data.displaytime >= 0 ? data.displaytime : 0), "hour"));
                }
                if (minuteText != null) {
                    minuteText.setText(TimeUtils.formatTimePart((data.displaytime >= 0 ? data.displaytime : 0), "minute"));
                }
                if (secondText != null) {
                    secondText.setText(TimeUtils.formatTimePart((data.displaytime >= 0 ? data.displaytime : 0), "second"));
                }
            } else {
                if (timeLayout != null) {
                    timeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showGifts(final Context context, final ArrayList<PictureEntity> pictures, final GridLayout giftLayout) {
        // When Tools.isListEmpty reports no awards, the grid is hidden instead of being rebuilt.
        if (!Tools.isListEmpty(pictures)) {
            giftLayout.setVisibility(View.VISIBLE);
            // The grid is cleared first so the label always sits at index 0, with one image per
            // award after it in list order.
            giftLayout.removeAllViews();
            TextView titleText = new TextView(context);
            titleText.setTextSize(13);
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            titleText.setTextColor(context.getResources().getColor(R.color.white));
            titleText.setText("奖品：");
            giftLayout.addView(titleText, new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            int giftSize = pictures.size();
            int giftWidth = Math.round(LandaRioApplication.density * 50);
            int giftMarginLeft = Math.round(LandaRioApplication.density * 10);
            // The padding is 1.5 dp; at density 2 it is exactly 3 px, and at density 3 it is 4.5,
            // which rounds to 5.
            int padding = Math.round(LandaRioApplication.density * 1.5f);
            final ArrayList<PictureEntity> browseList = new ArrayList<>();
            for (int i = 0; i < giftSize; i++) {
                final PictureEntity picture = pictures.get(i);
                // The browse entry takes url_larger when that is non-empty. A null clone is still
                // appended, so browseList stays index-aligned with pictures.
                PictureEntity browse = picture.clone();
                if (browse != null) {
                    if (!TextUtils.isEmpty(picture.url_larger)) {
                        browse.url = picture.url_larger;
                    }
                }
                browseList.add(browse);

                final ImageView giftImg = new ImageView(context);
                giftLayout.addView(giftImg, new ViewGroup.MarginLayoutParams(giftWidth, giftWidth));
                // The tag holds the entry from pictures itself, so indexOf in the click handler
                // finds its position; tapping the third prize passes current 2, which also indexes
                // browseList.
                giftImg.setTag(R.id.about_version_text, picture);
                giftImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BrowseImageActivity.class);
                        intent.putExtra("browse_image_list", browseList);

                        PictureEntity pic = (PictureEntity) v.getTag(R.id.about_version_text);
                        if (pic != null) {
                            intent.putExtra("current", pictures.indexOf(pic));
                            // The cast requires the cell to be bound inside an Activity context.
                            ActivityTransitionLauncher.from((Activity) context)
                                    .setView(giftImg)
                                    .setExitAnim(pic.height)
                                    .setEnterAnim(pic.width)
                                    .start(intent);
                        }
                    }
                });

                giftImg.setBackgroundResource(R.drawable.subject_gift_bg_shape);
                giftImg.setPadding(padding, padding, padding, padding);
                ImageLoaderFactory.getInstance().init(context)
                        .display(giftImg, picture.url, new ImageLoaderWrapper.DisplayOption().setCornerRadius(Math.round(LandaRioApplication.density * 4)));
                // addView converted the MarginLayoutParams to GridLayout's own type, which is why
                // this cast holds. Each image, including the first, gets a 10 dp left margin from
                // the view before it.
                GridLayout.LayoutParams params = (GridLayout.LayoutParams) giftImg.getLayoutParams();
                if (params != null) {
                    params.leftMargin = giftMarginLeft;
                    giftImg.setLayoutParams(params);
                }
            }
        } else {
            giftLayout.setVisibility(View.GONE);
        }
    }
}
