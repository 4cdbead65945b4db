/*
 * Shows square module tiles in a RecyclerView; each tile loads its module's image and opens the
 * module's link when tapped. Tile width and height both equal the contentWidth passed in, with
 * equal left and right margins. Only a tile whose title matches the literal checked during binding
 * can show its tip view, and that depends on a timestamp read from default shared preferences
 * under "find_last_time". The header and footer hooks build and bind nothing.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.Calendar;

public class TemplateStyle9Adapter extends HeaderFooterRecyclerViewAdapter<Object, ModuleBean, Object> {

    private Gson gson;
    private SharedPreferences preferences;
    int itemSize;
    int itemMargin;

    /**
     * Defaults the margin to 5 density-scaled pixels, rounded; at density 2.0 that is 10 px on
     * each side.
     */
    public TemplateStyle9Adapter(Context context, int contentWidth) {
        this(context, contentWidth, Math.round(5 * LandaRioApplication.density));
    }


    public TemplateStyle9Adapter(Context context, int contentWidth, int itemMargin) {
        super(context);
        // contentWidth serves as both width and height of every tile.
        this.itemSize = contentWidth;
        this.itemMargin = itemMargin;
        // The timestamp is re-read from these preferences on every bind of the matching tile, so a
        // newly stored time shows after the next rebind.
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
        gson = new Gson();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so its layout params are set here: a square of
        // itemSize with the margin on the left and right.
        View view = View.inflate(mContext, R.layout.template_9_item_layout, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
        params.leftMargin = itemMargin;
        params.rightMargin = itemMargin;
        view.setLayoutParams(params);
        return new ContentHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (ContentHolder.class.isInstance(holder)) {
            final ContentHolder contentHolder = (ContentHolder) holder;
            final ModuleBean bean = mContentList.get(position);
            // The module image is loaded as a bitmap into the rounded image view.
            mImageLoaderWrapper.init(mContext)
                    .display(contentHolder.roundImage, bean.img, ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));


            // The tip is visible when no timestamp was ever stored (the default 0), or when the
            // stored time falls on a different calendar day than now. It is hidden only on the
            // same day, and every other tile always hides it, which also resets recycled views.
            if ("签到".equals(bean.title)) {
                long lastDate = preferences.getLong("find_last_time", 0);
                if (lastDate == 0) {
                    contentHolder.tipView.setVisibility(View.VISIBLE);
                } else {

                    // The current year, month and day-of-year are read before the same Calendar is
                    // moved to the stored time, so the order of these calls matters. Both readings
                    // use the default time zone.
                    Calendar calendar = Calendar.getInstance();
                    int nowYear = calendar.get(Calendar.YEAR);
                    int nowMonth = calendar.get(Calendar.MONTH);
                    int nowDay = calendar.get(Calendar.DAY_OF_YEAR);

                    calendar.setTimeInMillis(lastDate);

                    int lastYear = calendar.get(Calendar.YEAR);
                    int lastMonth = calendar.get(Calendar.MONTH);
                    int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
                    // Example: stored at 23:50 yesterday with now at 00:10 gives different
                    // day-of-year values, so the tip shows. Day-of-year alone repeats across
                    // years, hence the year check.
                    if (nowDay == lastDay && nowMonth == lastMonth && nowYear == lastYear) {
                        contentHolder.tipView.setVisibility(View.GONE);
                    } else {
                        contentHolder.tipView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                contentHolder.tipView.setVisibility(View.GONE);
            }

            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is captured at bind time, so a tap opens the title and url of the item
                    // last bound to this view.
                    TransferHelper.openLink(mContext, bean.title, bean.url);

                }
            });

        }

    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.template_9_round_img)
        RoundedImageView roundImage;
        @Bind(R.id.template_9_tip)
        View tipView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
