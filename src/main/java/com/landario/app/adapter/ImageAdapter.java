/*
 * Shows square thumbnails with left and right spacing in a RecyclerView that builds no header or
 * footer views. Each content item may be a VideoBean, PictureEntity, ShopInfoEntity.Data or
 * MedalBean. onBindContentItemViewHolder sizes and spaces the cell, picks the image URL and
 * decides from the item type whether to show the play tag. It then loads the thumbnail and
 * forwards clicks to onItemClickListener. getContentItemCount can cap how many items appear, and
 * binding uses that count to tell which cell is last.
 */
package com.landario.app.adapter;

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
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.VideoBean;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.MedalBean;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

/**
 * Description: 显示视频列表Adapter
 */
public class ImageAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

    /**
     * Width and height in pixels for every cell. The layout params are set to this value on each
     * bind.
     */
    int itemSize;
    /**
     * Left margin in pixels for every cell except the first.
     */
    int itemSpacing;
    boolean edgePadding = true; //首尾是否留白

    /**
     * A value of 0 means no cap. Any other value limits how many items getContentItemCount
     * reports.
     */
    int maxItemCount = 0;

    public ImageAdapter(Context context, int itemSize, int itemSpacing, boolean edgePadding) {
        super(context);
        this.itemSize = itemSize;
        this.itemSpacing = itemSpacing;
        this.edgePadding = edgePadding;
    }

    public ImageAdapter(Context context, int itemSize) {
        // The default spacing is 5 dp converted to pixels with the app's density and rounded, e.g.
        // 10 px at density 2.0.
        this(context, itemSize, Math.round(5 * LandaRioApplication.density), true);
    }

    public ImageAdapter(Context context, int itemSize, int maxItemCount) {
      // This delegates first and then sets the cap, because the four-argument constructor leaves
      // maxItemCount at 0.
      this(context, itemSize, Math.round(5 * LandaRioApplication.density), true);
        this.maxItemCount = maxItemCount;
    }

    public ImageAdapter(Context context, int itemSize, boolean edgePadding) {
        this(context, itemSize, Math.round(5 * LandaRioApplication.density), edgePadding);
    }

    @Override
    protected int getContentItemCount() {
        if (maxItemCount == 0) {
            return mContentList.size();
        } else {
            // This gives the smaller of list size and cap. With 12 items and a cap of 9 it returns
            // 9, so only positions 0 to 8 are bound.
            return mContentList.size() <= maxItemCount ? mContentList.size() : maxItemCount;
        }
    }

    /**
     * 创建HeaderView的ViewHolder
     *
     * @param parent   父View
     * @param viewType type类型
     * @return HeaderView的ViewHolder
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * 创建FooterView的ViewHolder
     *
     * @param parent   父View
     * @param viewType type类型
     * @return FooterView的ViewHolder
     */
    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * 创建ContentView的ViewHolder
     *
     * @param parent   父View
     * @param viewType type类型
     * @return ContentView的ViewHolder
     */
    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated without a parent, so it starts with no layout params. The bind step
        // below creates them when they are missing.
        View itemView = View.inflate(mContext, R.layout.video_list_item_layout, null);
        return new ImageContentHolder(itemView);
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 绑定ContentView显示内容
     *
     * @param holder
     * @param position
     */
    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Holders of any other type are left untouched.
        if (ImageContentHolder.class.isInstance(holder)) {

            final ImageContentHolder contentHolder = (ImageContentHolder) holder;

            //根据参数设置布局大小
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentHolder.itemView.getLayoutParams();
            // A reused view keeps its old params, so the size is assigned again below in either
            // case.
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(itemSize, itemSize);
            }
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;

            // With edgePadding, the first cell gets a 10 dp left margin instead of the spacing. At
            // density 3.0 that is 30 px, while later cells get itemSpacing, which is 15 px by
            // default.
            if (position == 0) {
                layoutParams.leftMargin = edgePadding ? Math.round(10 * LandaRioApplication.density) : 0; //默认10dp
            } else {
                layoutParams.leftMargin = Math.round(itemSpacing); //默认5dp
            }


            // The last cell is found from the possibly capped count, so with a cap the last item
            // shown, not the last in the list, gets the right edge margin. Other cells get none
            // because the next cell's left margin supplies the gap.
            if (position == getContentItemCount() - 1) {
                layoutParams.rightMargin = edgePadding ? Math.round(10 * LandaRioApplication.density) : 0; //默认10dp
            } else {
                layoutParams.rightMargin = 0;
            }

            contentHolder.itemView.setLayoutParams(layoutParams);

            //设置显示内容
            Object item = mContentList.get(position);
            String imgUrl = "";
            // A VideoBean shows the play tag and uses its surface field as the image.
            if (VideoBean.class.isInstance(item)) {
                contentHolder.tagImage.setVisibility(View.VISIBLE);
                imgUrl = ((VideoBean) item).surface;
            } else if (PictureEntity.class.isInstance(item)) {
                imgUrl = ((PictureEntity) item).url;
                //标注为视频的图片显示播放标签，普通图片则不显示
                if ("video".equals(((PictureEntity) item).type)) {
                    contentHolder.tagImage.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tagImage.setVisibility(View.GONE);
                }
            } else if (ShopInfoEntity.Data.class.isInstance(item)) { //卖家商品栏目
                //非视频直接隐藏tag标签
                contentHolder.tagImage.setVisibility(View.GONE);
                imgUrl = ((ShopInfoEntity.Data)item).img;
            } else if (MedalBean.class.isInstance(item)) {
                //非视频直接隐藏tag标签
                contentHolder.tagImage.setVisibility(View.GONE);
                imgUrl = ((MedalBean) item).image;
            }

            //加载缩略图，完成后按CENTER_CROP显示
            mImageLoaderWrapper.init(mContext).display(contentHolder.image, imgUrl, ImageLoaderWrapper.DisplayOption.thumbnailOption(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (contentHolder.image != null) {
                        contentHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });

            // The click reports the position captured at bind time, with -2 as the third argument.
            // The listener is checked again when the click actually happens.
            if (onItemClickListener != null) {
                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(contentHolder.itemView, position, -2);
                        }
                    }
                });
            }

        }
    }


    /**
     * Holds the thumbnail and the play tag views. ButterKnife.bind fills both from itemView
     * through the matching view binder.
     */
    class ImageContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.video_item_img)
        ImageView image;

        @Bind(R.id.video_item_tag_img)
        ImageView tagImage;

        public ImageContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
