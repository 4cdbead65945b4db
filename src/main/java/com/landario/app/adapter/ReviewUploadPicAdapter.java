/*
 * Shows the pictures picked for a review as a grid of fixed-size cells, where a null entry in the
 * content list stands for the add-picture cell. Each non-null PictureEntity loads its local file
 * path into its cell and shows a delete button. Deleting removes the entry, passes it to the
 * ItemRemoveListener and animates the removal. After a delay, it appends a null add cell if the
 * list now ends with a picture. The removeAllowed flag is shared by the delete and item-click
 * handlers, so neither acts while a removal is still pending.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.interf.RecyclerViewItemClickListener;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class ReviewUploadPicAdapter extends HeaderFooterRecyclerViewAdapter<Object, PictureEntity, Object> {

    /**
     * Receives clicks on every content cell, both picture cells and the add cell, with the cell's
     * image view and bound position.
     */
    RecyclerViewItemClickListener itemClickListener;
    private ItemRemoveListener itemRemoveListener;
    //避免快速点击
    private boolean removeAllowed = true;

    public ReviewUploadPicAdapter(Context context) {
        super(context);
    }

    public RecyclerViewItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(RecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ItemRemoveListener getItemRemoveListener() {
        return itemRemoveListener;
    }

    public void setItemRemoveListener(ItemRemoveListener itemRemoveListener) {
        this.itemRemoveListener = itemRemoveListener;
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
        // With a null parent the inflated view has no layout params, so the holder's size and
        // margins are set explicitly below.
        View itemview = View.inflate(mContext, R.layout.wenwan_publish_image_item_layout, null);
        ContentViewHolder holder = new ContentViewHolder(itemview);
        // Four cells share the screen width minus 60dp, using integer division. For example, a
        // 1080px screen at density 3 gives (1080 - 180) / 4 = 225px wide cells, and 225 + 30 =
        // 255px tall ones.
        int cellWidth = (LandaRioApplication.screenWidth - Math.round(60 * LandaRioApplication.density)) / 4;
        int cellHeight = Math.round(10 * LandaRioApplication.density) + cellWidth;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(cellWidth, cellHeight);
        // Each side gets a 5dp margin, which is 15px at density 3.
        params.rightMargin = Math.round(5 * LandaRioApplication.density);
        params.topMargin = Math.round(5 * LandaRioApplication.density);
        params.leftMargin = Math.round(5 * LandaRioApplication.density);
        params.bottomMargin = Math.round(5 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ContentViewHolder.class.isInstance(holder)) {
            bindContentView((ContentViewHolder) holder, position);
        }
    }

    /**
     * A null entry is drawn as the add button and a non-null entry as a removable picture. The
     * click listener at the end is set in both cases.
     */
    private void bindContentView(final ContentViewHolder holder, final int position) {
        final PictureEntity mPicture = mContentList.get(position);
        if (mPicture != null) {
            final String tag = mPicture.path;
            holder.delImage.setVisibility(View.VISIBLE);
            // Both branches force the image to fill the cell, so a recycled holder looks the same
            // whichever kind of cell it showed before.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            holder.imageView.setLayoutParams(layoutParams);
            mImageLoaderWrapper.init(mContext).display(holder.imageView, "file://"+tag,
                    ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // CENTER_CROP is set on start and on completion, which undoes the FIT_XY that
                    // the add-cell branch may have left on a recycled holder.
                    super.onLoadingStarted(imageUri, view);
                    if (holder.imageView != null) {
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (holder.imageView != null) {
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });
            int delTop = Math.round(3 * LandaRioApplication.density);
            int delSize = Math.round(12 * LandaRioApplication.density);
            // Padding of 12dp on the left and bottom and 3dp on the top and right enlarges the
            // clickable area mostly on the left and bottom sides. At density 2 this is 24, 6, 6
            // and 24 px.
            holder.delImage.setPadding(delSize, delTop, delTop, delSize);
            holder.delImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared here and only set again by the delayed task, so further
                    // taps on delete or on cells are ignored until then.
                    if (removeAllowed) {
                        removeAllowed = false;
                        // The entry is removed before the listener call and the removal
                        // notification, so both see the shortened list.
                        final PictureEntity removeObj = mContentList.remove(position);
                        if (itemRemoveListener != null) {
                            itemRemoveListener.onItemRemove(removeObj);
                        }
                        notifyContentItemRemoved(position);
                        // The tail check and full refresh run 350 ms later on the delete view's
                        // message queue.
                        holder.delImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //最后一项不是添加按钮时，补回添加占位项
                                PictureEntity lastPic = getContentData(getContentItemCount() - 1);
                                // For example, if removing p2 from [p1, p2, p3, p4] leaves [p1,
                                // p3, p4], the last entry is a picture, so a null is appended to
                                // give [p1, p3, p4, null].
                                if (lastPic != null) {
                                    mContentList.add(null);
                                }
                                removeAllowed = true;
                                // A full refresh rebinds every cell, so the position captured by
                                // each click listener matches the list after removal.
                                notifyDataSetChanged();
                            }
                        }, 350);
                    }
                }
            });
        } else {
            holder.delImage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            holder.imageView.setLayoutParams(layoutParams);
            holder.imageView.setImageResource(R.drawable.ic_review_add);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicks are dropped while a removal is pending.
                if (itemClickListener != null && removeAllowed) {
                    itemClickListener.onItemClick(holder.imageView, position);
                }
            }
        });
    }

    /**
     * Its fields are filled by ButterKnife through the generated ViewBinder when the holder is
     * constructed.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.publish_topic_image)
        ImageView imageView;

        @Bind(R.id.publish_topic_del_image)
        ImageView delImage;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Called with the removed entity right after it leaves the list and before the adapter is
     * notified.
     */
    public interface ItemRemoveListener {
        void onItemRemove(PictureEntity item);
    }
}
