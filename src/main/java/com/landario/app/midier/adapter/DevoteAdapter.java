/*
 * Lists MidierBoardBean entries as a row of avatars and marks the first three positions with rank
 * icons. Each content view is sized when created. bindContentItem then loads the avatar, picks the
 * icon from the position and sets a click that opens the entry's user page. Headers and footers
 * are neither created nor bound.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.midier.modle.MidierBoardBean;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class DevoteAdapter extends HeaderFooterRecyclerViewAdapter<Object, MidierBoardBean, Object> {

    public DevoteAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Rows are 40 dp tall with wrapped width and a 15 dp left margin; at density 3 that is 120
        // px and 45 px.
        int height = Math.round(LandaRioApplication.density * 40f);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

        View view = View.inflate(mContext, R.layout.midier_devote_item_layout, null);
        params.leftMargin = Math.round(LandaRioApplication.density * 15f);
        view.setLayoutParams(params);
        return new ContentHolder(view);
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
        // Only ContentHolder instances are bound; any other holder is ignored.
        if (holder instanceof ContentHolder) {
            bindContentItem((ContentHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void bindContentItem(final ContentHolder holder, int position) {
        // The position is used directly as the index into mContentList and also decides the rank
        // icon below.
        final MidierBoardBean bean = mContentList.get(position);

        // The avatar is loaded as a bitmap with the avatar display option, through the wrapper
        // inherited from the base adapter.
        mImageLoaderWrapper
                .init(mContext)
                .display(holder.devoteImg, bean.avatar,
                        ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // Stretches whatever the view shows while loading so that it fills
                                // the view.
                                holder.devoteImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Once the bitmap arrives it is scaled to cover the view, keeping
                                // its aspect ratio and cropping the overflow.
                                holder.devoteImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
        // Reset to visible first because a recycled holder may come from a row past the third,
        // where the default case hid it.
        holder.devoteIconImg.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                holder.devoteIconImg.setImageResource(R.drawable.ic_devote_first);
                break;
            case 1:
                holder.devoteIconImg.setImageResource(R.drawable.ic_devote_second);
                break;
            case 2:
                holder.devoteIconImg.setImageResource(R.drawable.ic_devote_third);
                break;
            default:
                holder.devoteIconImg.setVisibility(View.GONE);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current user's own entry does nothing; any other uid opens a user
                // deep link built from bean.uid.
                if (!LandaRioApplication.uid.equals(bean.uid)) {
                    String url = "landario://user?id=" + bean.uid;
                    TransferHelper.openLink(mContext, url);
                }
            }
        });
    }

    /**
     * Holds the avatar and rank icon views, which ButterKnife fills in the constructor.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.devote_img)
        RoundedImageView devoteImg;

        @Bind(R.id.devote_icon_img)
        ImageView devoteIconImg;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
