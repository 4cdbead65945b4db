/*
 * Drives a grid of pictures picked for upload, plus an optional add tile that sits before the
 * pictures, after them or on both sides. The add tile opens the album picker and disappears once
 * maxCount pictures are held. Pictures arrive through refreshContentList and leave through a
 * tile's delete button, and each of these reruns refreshHeaderFooter to add or drop the tile. A
 * shared shaking flag, set by setShaking or when a holder is selected for dragging, makes every
 * bound picture wobble and show a delete button. Drag moves arrive through onItemMoved and reorder
 * the content list in place.
 */
package com.landario.app.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.interf.ItemStatusListener;
import com.landario.app.interf.ItemTouchListener;
import com.landario.app.interf.OnStartDragListener;
import com.landario.app.jianbao.ui.widget.JianBaoImgView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.util.Logger;

import java.util.Collections;
import java.util.List;

public class UploadPicAdapter extends HeaderFooterRecyclerViewAdapter<Object, PictureEntity, Object> implements ItemTouchListener {

    /**
     * Where refreshHeaderFooter puts the add tile: nowhere, before the pictures, after them, or on
     * both sides.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_HEADER = 1;
    public static final int MODE_FOOTER = 2;
    public static final int MODE_HEADER_FOOTER = 3;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_SORT = 2;

    /**
     * Tile widths are divided by this, so it must be non-zero.
     */
    private int columnCount;
    private int mode;
    /**
     * The add tile shows only while fewer pictures than this are held, and the same value is sent
     * to the album picker as its count.
     */
    private int maxCount;
    /**
     * When true, add tiles are built shorter than they are wide; it is read only when a header or
     * footer holder is created.
     */
    private boolean compact;
    /**
     * One flag for all tiles: when true, each bound picture wobbles and gets a delete button.
     */
    private boolean shaking;
    /**
     * Gives tiles the delete button without the wobble.
     */
    private boolean deletable;
    private ItemRemoveListener removeListener;
    private OnStartDragListener dragListener;
    private OnImageViewClickListener imageClickListener;

    public UploadPicAdapter(Context context) {
        // Defaults to three columns, a limit of one picture and no add tile.
        this(context, 3, 1, MODE_NONE);
    }

    public UploadPicAdapter(Context context, int columnCount, int maxCount, int mode) {
        super(context);
        this.columnCount = columnCount;
        this.mode = mode;
        this.maxCount = maxCount;

        // Sets the add tile for the content as it stands before the first layout.
        refreshHeaderFooter();
    }

    /**
     * Keeps at most one placeholder object per side. It adds the placeholder while the picture
     * count is below maxCount and clears the list once the count is reached. Example with maxCount
     * 9 and MODE_FOOTER: 8 pictures keep one footer, a ninth clears it, and deleting one brings it
     * back.
     */
    private void refreshHeaderFooter() {
        switch (mode) {
            case MODE_NONE: {
                mHeaderList.clear();
                mFooterList.clear();
            }
            break;
            case MODE_HEADER: {
                mFooterList.clear();
                if (mContentList.size() < maxCount) {
                    if (mHeaderList.size() == 0) {
                        Object header = new Object();
                        mHeaderList.add(header);
                    }
                } else {
                    mHeaderList.clear();
                }
            }
            break;
            case MODE_FOOTER: {
                mHeaderList.clear();
                if (mContentList.size() < maxCount) {
                    if (mFooterList.size() == 0) {
                        Object footer = new Object();
                        mFooterList.add(footer);
                    }
                } else {
                    mFooterList.clear();
                }
            }
            break;
            case MODE_HEADER_FOOTER: {

                if (mContentList.size() < maxCount) {
                    if (mFooterList.size() == 0) {
                        Object footer = new Object();
                        mFooterList.add(footer);
                    }
                    if (mHeaderList.size() == 0) {
                        Object header = new Object();
                        mHeaderList.add(header);
                    }
                } else {
                    mFooterList.clear();
                    mHeaderList.clear();
                }

            }
            break;
        }
        // Runs on every path, even when nothing changed, so the whole grid rebinds after each
        // content change.
        notifyDataSetChanged();
    }

    @Override
    public void refreshContentList(List<PictureEntity> items) {
        // The base class replaces the content first, so the count checked below is the new one.
        super.refreshContentList(items);
        refreshHeaderFooter();
    }

    public ItemRemoveListener getRemoveListener() {
        return removeListener;
    }

    public void setRemoveListener(ItemRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public OnStartDragListener getDragListener() {
        return dragListener;
    }

    public void setDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public boolean isCompact() {
        return compact;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
        // Holders that already exist keep the size they were built with; only add tiles created
        // after this take the new shape.
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.itemView != null) {
            holder.itemView.destroyDrawingCache();
            // Stops a running shake animator; the next bind starts a new one while shaking.
            Object tag = holder.itemView.getTag();
            if (tag instanceof ObjectAnimator) {
                ((ObjectAnimator) tag).end();
                ((ObjectAnimator) tag).cancel();
                holder.itemView.setTag(null);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View headerView = View.inflate(mContext, R.layout.add_pic_layout, null);
        HeaderHolder headerHolder = new HeaderHolder(headerView);
        int width, height;
        // Compact tiles span (screenWidth - 10dp) / columns and are 10dp shorter. Otherwise
        // (columns + 1) * 10dp is taken off first and the tile is square. With width 1080, density
        // 3 and 3 columns, compact gives 350 x 320 and normal gives 320 x 320. Either way a 5dp
        // margin goes on every side.
        if (compact) {
            width = Math.round(LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 10)) / columnCount;
            height = width - Math.round(LandaRioApplication.density * 10);
        } else {
            width = Math.round(LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * (columnCount + 1) * 10)) / columnCount;
            height = width;
        }
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);
        layoutParams.rightMargin = Math.round(LandaRioApplication.density * 5);
        layoutParams.leftMargin = Math.round(LandaRioApplication.density * 5);
        layoutParams.topMargin = Math.round(LandaRioApplication.density * 5);
        layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 5);
        headerHolder.itemView.setLayoutParams(layoutParams);

        return headerHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View footerView = View.inflate(mContext, R.layout.add_pic_layout, null);
        FooterHolder footerHolder = new FooterHolder(footerView);

        int width, height;
        // Same size and margin rules as the header tile.
        if (compact) {
            width = Math.round(LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 10)) / columnCount;
            height = width - Math.round(LandaRioApplication.density * 10);
        } else {
            width = Math.round(LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * (columnCount + 1) * 10)) / columnCount;
            height = width;
        }
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);
        layoutParams.rightMargin = Math.round(LandaRioApplication.density * 5);
        layoutParams.leftMargin = Math.round(LandaRioApplication.density * 5);
        layoutParams.topMargin = Math.round(LandaRioApplication.density * 5);
        layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 5);
        footerHolder.itemView.setLayoutParams(layoutParams);

        return footerHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        JianBaoImgView imageView = new JianBaoImgView(mContext);
        RecyclerView.ViewHolder viewHolder = new UploadPicHolder(imageView);
        // Picture tiles take (screenWidth - 10dp) / columns on both sides, with no margin. A width
        // of 1080 at density 3 over 3 columns gives 350 x 350.
        int width = Math.round(LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 10)) / columnCount;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, width);
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (HeaderHolder.class.isInstance(holder)) {
            ((HeaderHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for the full maxCount, not the slots left. The cast means the adapter
                    // must be built with a BaseActivity, whose onActivityResult then receives
                    // request code 1.
                    Intent intent = new Intent(mContext, AlbumActivity.class);
                    intent.putExtra("count", maxCount);
                    intent.putExtra("from", UploadPicAdapter.class.getName());
                    ((BaseActivity) mContext).startActivityForResult(intent, 1);
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (FooterHolder.class.isInstance(holder)) {
            ((FooterHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same request as the header tile.
                    Intent intent = new Intent(mContext, AlbumActivity.class);
                    intent.putExtra("count", maxCount);
                    intent.putExtra("from", UploadPicAdapter.class.getName());
                    ((BaseActivity) mContext).startActivityForResult(intent, 1);
                }
            });
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (UploadPicHolder.class.isInstance(holder)) {
            bindPicture((UploadPicHolder) holder, position);
        }
    }

    private void bindPicture(final UploadPicHolder holder, final int position) {
        final PictureEntity picture = mContentList.get(position);
        if (picture != null) {

            // The delete callback is wired only while shaking or deletable; otherwise null is
            // passed. A delete goes through removePicture.
            if (shaking || deletable) {
                holder.imageView.bindEntity(picture, new JianBaoImgView.OnDeleteImageListener() {
                    @Override
                    public void onDelete(View view, PictureEntity entity) {
                        removePicture(entity);
                    }
                });
            } else {
                holder.imageView.bindEntity(picture, null);
            }

            // The running animator is kept in the item view's tag, so here the tag must hold an
            // ObjectAnimator or null.
            ObjectAnimator animator = (ObjectAnimator) holder.itemView.getTag();
            if (shaking) {
                // Started only when the tag is empty, so rebinding a shaking tile keeps one
                // animator instead of stacking more.
                if (animator == null) {
                    // Rocks the tile between -1 and 1 degree over each 200ms, repeating until it
                    // is ended.
                    animator = ObjectAnimator.ofFloat(holder.itemView, "rotation", 0, -1, 0, 1, 0);
                    animator.setDuration(200);
                    animator.setRepeatCount(ObjectAnimator.INFINITE);
                    animator.start();
                    holder.itemView.setTag(animator);
                }
            } else {
                if (animator != null) {
                    // Stops the animator and clears the tag so that a later shaking bind starts a
                    // fresh one.
                    animator.end();
                    animator.cancel();
                    holder.itemView.setTag(null);
                }
            }

            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any press on a tile asks the drag listener to start dragging this holder.
                    // Returning false leaves the event free for the click listener.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        if (dragListener != null) {
                            dragListener.onStartDrag(holder);
                        }
                    }
                    return false;
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A set image listener replaces the default. The default opens the browser on
                    // the whole list, at the position captured when this tile was bound.
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(holder.itemView, picture);
                    } else {
                        Intent intent = new Intent(mContext, BrowseImageActivity.class);
                        intent.putExtra("browse_image_list", mContentList);
                        intent.putExtra("current", position);
                        mContext.startActivity(intent);
                    }
                }
            });

        }
    }

    public boolean isShaking() {
        return shaking;
    }

    public void setShaking(boolean shaking) {
        this.shaking = shaking;
        notifyDataSetChanged();
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
        notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        Logger.error("fromPosition -----> " + fromPosition + "   toPosition ------> " + toPosition);
        // Positions are content indexes, headers excluded. The entry moves to toPosition and those
        // between shift by one.
        PictureEntity moved = mContentList.remove(fromPosition);
        mContentList.add(toPosition, moved);
        notifyContentItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * Tells the remove listener before the list changes, then finds the picture by reference so
     * its slot can be notified.
     */
    private void removePicture(PictureEntity picture) {
        if (removeListener != null) {
            removeListener.onPictureRemoved(picture);
        }
        int position = 0;
        for (PictureEntity entity : mContentList) {
            if (entity == picture) {
                break;
            }
            position++;
        }
        // falls back to the first position when the picture is not in the list
        if (position >= mContentList.size()) {
            position = 0;
        }
        Logger.error("position ---> " + position);
        mContentList.remove(picture);
        // The count has already dropped, so deleting the last tile (index 2 of 3) skips this
        // notice. The full refresh below redraws the grid in either case and may bring back the
        // add tile.
        if (position < getContentItemCount()) {
            notifyContentItemRemoved(position);
        }

        refreshHeaderFooter();
    }

    /**
     * A non-null listener takes over taps on pictures from the default browser.
     */
    public void setOnImageViewClickListener(OnImageViewClickListener listener) {
        this.imageClickListener = listener;
    }

    public interface OnImageViewClickListener {
        void onImageClick(View view, PictureEntity picture);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View view) {
            super(view);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View view) {
            super(view);
        }
    }

    class UploadPicHolder extends RecyclerView.ViewHolder implements ItemStatusListener {

        JianBaoImgView imageView;

        public UploadPicHolder(View view) {
            super(view);
            // Content holders are always built around a JianBaoImgView, so imageView is set for
            // them.
            if (view instanceof JianBaoImgView) {
                imageView = (JianBaoImgView) view;
            }

        }

        @Override
        public void onItemSelected() {
            // Selecting a tile for dragging turns the wobble on for the whole grid, not just this
            // tile.
            if (!shaking) {
                shaking = true;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onItemDeselected() {
            if (itemView != null) {
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 150);
            }
        }
    }

    /**
     * Told about a picture before it leaves the content list.
     */
    public interface ItemRemoveListener {

        void onPictureRemoved(PictureEntity picture);
    }
}
