/*
 * Shows a list of profile rows, each with a round icon, a name, a count line and a contribution
 * badge, and opens a profile link when a row is tapped. The base adapter supplies mContext,
 * mContentList and mImageLoaderWrapper. Only content rows are built and bound here, because the
 * header and footer hooks return null or do nothing. On each bind, bindContentHolder sets every
 * view of the row again, so a reused holder never keeps another profile's state.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.widget.RoundTextView;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.yixia.camera.util.StringUtils;

public class MidierItemAdapter extends HeaderFooterRecyclerViewAdapter<Object, MidierProfile, Object> {

    public MidierItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Returns null because this adapter builds no header holder.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // With a null root the layout's own root layout params are dropped, so the params set next
        // give each row full width and a height that wraps its content.
        View contentView = View.inflate(mContext, R.layout.my_midier_item_layout, null);
        contentView.setLayoutParams(layoutParams);
        return new ContentHolder(contentView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are.
        if (holder instanceof ContentHolder) {
            bindContentHolder((ContentHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void bindContentHolder(final ContentHolder holder, int position) {
        // The position indexes mContentList directly, so it must be a content position and not an
        // adapter position that counts headers.
        final MidierProfile profile = mContentList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the profile of this bind, and rebinding a reused row
                // replaces it, so a tap always opens the row's current profile id.
                String midiUrl = "landario://midier?id=" + profile.mid;
                TransferHelper.openLink(mContext, midiUrl);
            }
        });

        // The icon loads as a thumbnail bitmap, and both the start and the completion callbacks
        // set CENTER_CROP so the placeholder and the final image fill the round view.
        mImageLoaderWrapper.init(mContext).display(holder.iconImg, profile.logo, ImageLoaderWrapper.DisplayOption.thumbnailOption().setAsBitmap(true), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.iconImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.iconImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });

        holder.nameText.setText(profile.name);
        // A fixed prefix followed by profile.num, so a count of 5 shows the prefix, a space and 5.
        holder.topicNumText.setText("今日 " + profile.num);

        // A non-empty title_url selects the image badge and hides the text badge.
        if (!TextUtils.isEmpty(profile.title_url)) {
            holder.devoteImg.setVisibility(View.VISIBLE);
            holder.devotePostText.setVisibility(View.GONE);

            mImageLoaderWrapper.init(mContext).display(holder.devoteImg, profile.title_url, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A failed load or a missing view leaves the badge at its layout size.
                    if (loadedImage == null || holder.devoteImg == null) return;

                    ViewGroup.LayoutParams params = holder.devoteImg.getLayoutParams();

                    // The badge is fixed at 13 dp high, and the width is scaled to keep the
                    // bitmap's aspect ratio. For example, at density 3 the height is 39 px, so a
                    // 100×26 bitmap gives a ratio of 1.5 and a width of round(150 + 0.5) = 151 px.
                    int initialHeight = 13;
                    int bitmapHeight = loadedImage.getHeight();
                    int initialHeightPx = Math.round(LandaRioApplication.density * initialHeight);

                    float heightRatio = (float) initialHeightPx * 1.0f / (float) bitmapHeight;
                    int bitmapWidth = loadedImage.getWidth();

                    int initialWidthPx = Math.round(bitmapWidth * heightRatio + 0.5f);

                    params.width = initialWidthPx;
                    params.height = initialHeightPx;

                    holder.devoteImg.setLayoutParams(params);
                }
            });
        } else {
            // Without a badge image, a text badge is shown only when the contribution has both a
            // color and a name. If contribution is null, devotePostText is hidden.
            holder.devoteImg.setVisibility(View.GONE);
            // Both badges are hidden first, so a reused row never shows the text badge of an
            // earlier profile.
            holder.devotePostText.setVisibility(View.GONE);

            if (profile.contribution != null) {
                if(StringUtils.isEmpty(profile.contribution.color) || StringUtils.isEmpty(profile.contribution.name)){
                    holder.devotePostText.setVisibility(View.GONE);
                } else{
                    holder.devotePostText.setVisibility(View.VISIBLE);
                    holder.devotePostText.setRoundBackground(profile.contribution.color);
                    holder.devotePostText.setText(profile.contribution.name);
                }
            }
        }
    }

    /**
     * Holds the views of one profile row, which ButterKnife fills through the matching ViewBinder.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.midier_item_icon_img)
        RoundedImageView iconImg;

        @Bind(R.id.midier_item_name_text)
        TextView nameText;

        @Bind(R.id.midier_new_topic_num_text)
        TextView topicNumText;

        @Bind(R.id.devote_img)
        ImageView devoteImg;

        @Bind(R.id.devote_post_text)
        RoundTextView devotePostText;

        public ContentHolder(View itemView) {
            super(itemView);
            // Binds in the constructor, so the fields are set before the first onBind call reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
