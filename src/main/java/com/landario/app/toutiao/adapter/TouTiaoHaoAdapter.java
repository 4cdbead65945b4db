/*
 * Shows a list of NoticeBean items in a RecyclerView, followed by a single load-more footer; the
 * header hooks are empty or return null. Each content row is a ContentHolder inflated at a fixed
 * 70dp height. Binding a row loads the avatar, fills the name and description, and shows a tip
 * marker when newpost is "1". Tapping a row hides the marker, sets newpost to "0" on the bean and
 * opens the notice's url through TransferHelper. The footer LoadMoreView is created once and kept
 * in footerView.
 */
package com.landario.app.toutiao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.NoticeBean;
import com.landario.app.holder.FooterHolder;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;

public class TouTiaoHaoAdapter extends HeaderFooterRecyclerViewAdapter<Object, NoticeBean,
        Object> {
    /**
     * Created on the first footer holder request and reused after that.
     */
    public LoadMoreView footerView;

    public TouTiaoHaoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterItemCount() {
        // There is always exactly one footer row, the load-more view.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int
            viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int
            viewType) {
        // Row height is 70dp converted to pixels with the app's density; for example, a density of
        // 3.0 gives 210px.
        int height = Math.round(70 * LandaRioApplication.density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT, height);
        // The view is inflated with a null parent, so its layout params are set by hand below.
        View v = View.inflate(mContext, R.layout.toutiaohao_item_layout, null);
        RecyclerView.ViewHolder holder = new ContentHolder(v);
        v.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int
            viewType) {
        if (footerView == null) {
            footerView = new LoadMoreView(mContext);
        }
        return new FooterHolder(footerView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ContentHolder instances are bound; any other holder type is ignored.
        if (holder instanceof ContentHolder) {
            bindContentItem((ContentHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void bindContentItem(final ContentHolder holder, int pos) {
        // pos is used directly as an index into mContentList.
        final NoticeBean notice = mContentList.get(pos);
        // The avatar is loaded as a bitmap, with scale type FIT_XY while loading, switching to
        // CENTER_CROP once the image arrives.
        mImageLoaderWrapper.init(mContext).display(holder.image, notice.avatar,
                ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true), new
                        SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap
                                    loadedImage) {
                                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
        holder.nameText.setText(notice.username);
        holder.desText.setText(notice.content);
        // The marker shows only when newpost is exactly "1"; null or any other value hides it.
        holder.tipView.setVisibility("1".equals(notice.newpost) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the marker and setting newpost to "0" on the bean keeps the row
                // unmarked when it is bound again later.
                holder.tipView.setVisibility(View.GONE);
                notice.newpost = "0";
                TransferHelper.openLink(mContext, notice.url);
            }
        });
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.toutiao_img)
        RoundedImageView image;
        @Bind(R.id.tip_view)
        View tipView;
        @Bind(R.id.toutiao_name_text)
        TextView nameText;
        @Bind(R.id.toutiao_des_text)
        TextView desText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
