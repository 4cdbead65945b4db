/*
 * Shows the media picked for a new post as one horizontal row of square tiles: an optional add
 * tile in the header slot, then one tile per picture or video. The outer view builds a horizontal
 * LinearLayoutManager and an inner Adapter, and its chainable setters pass the media mode and the
 * click and delete listeners to that adapter. The adapter owns the content list and recomputes the
 * header tile whenever the mode or content changes, so the add tile appears, changes icon or
 * vanishes as items come and go. A delete tap removes the item from the row first and only then
 * tells the outer listener.
 */
package com.landario.app.topic.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.VideoBean;
import com.landario.app.interf.OnDeleteImageListener;
import com.landario.app.interf.OnDeleteVideoListener;
import com.landario.app.interf.OnMediaClickListener;
import com.landario.app.interf.OnTopicMediaAddClickListener;
import com.landario.app.widget.PublishMediaView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.yixia.camera.model.MediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:帖子发布时媒体内容展示
 */
public class TopicMediaLayout extends RecyclerView {

    /**
     * Created once in the constructor and kept for the view's life; every public setter and
     * refreshContentList forward to it.
     */
    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private int mediaMode;

    public TopicMediaLayout(Context context) {
        this(context, null);
    }

    public TopicMediaLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicMediaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (adapter == null)
            adapter = new Adapter(getContext());
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation turns the tiles into a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        // Calls notifyDataSetChanged once per scroll gesture: the first non-idle state after idle
        // rebinds the tiles and clears the flag, and a return to idle sets it again for the next
        // gesture.
        addOnScrollListener(new OnScrollListener() {
            private boolean notifyPending = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyPending = true;
                } else if (notifyPending) {
                    notifyPending = false;
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The adapter rebuilds its header from the new mode, so with no content mode 2 shows the
     * record tile and any other mode shows the all tile.
     */
    public TopicMediaLayout setMediaMode(int mode) {
        mediaMode = mode;
        if (adapter != null)
            adapter.setMediaMode(mode);

        return this;
    }

    /**
     * Replaces the adapter's whole content list; the header tile is then recomputed from the new
     * items.
     */
    public void refreshContentList(ArrayList<Object> contentItems) {
        if (adapter != null)
            adapter.refreshContentList(contentItems);
    }

    public TopicMediaLayout setOnTopicMediaAddClickListener(OnTopicMediaAddClickListener onTopicMediaAddClickListener) {
        if (adapter != null) {
            adapter.setAddClickListener(onTopicMediaAddClickListener);
        }
        return this;
    }

    public TopicMediaLayout setOnDeleteImageListener(OnDeleteImageListener deleteImageListener) {
        if (adapter != null) {
            adapter.setDeleteImageListener(deleteImageListener);
        }
        return this;
    }

    public TopicMediaLayout setOnMediaClickListener(OnMediaClickListener<Object> mediaClickListener) {
        if (adapter != null) {
            adapter.setMediaClickListener(mediaClickListener);
        }
        return this;
    }

    public TopicMediaLayout setOnDeleteVideoListener(OnDeleteVideoListener deleteVideoListener) {
        if (adapter != null) {
            adapter.setDeleteVideoListener(deleteVideoListener);
        }
        return this;
    }

    /**
     * Passes the adapter's total item count, header tiles included, as the smooth-scroll target to
     * move toward the end of the row.
     */
    public void scrollToBottom() {
        if (adapter != null)
            smoothScrollToPosition(adapter.getItemCount());
    }
    //适配器

    class Adapter extends HeaderFooterRecyclerViewAdapter<String, Object, Object> {

        /**
         * The add, delete-image and delete-video listeners are read when a tap happens, so setting
         * them after binding still takes effect; mediaClickListener is handed to each tile at bind
         * time.
         */
        private int mediaMode;
        private OnTopicMediaAddClickListener addClickListener;
        private OnDeleteImageListener deleteImageListener;
        private OnMediaClickListener<Object> mediaClickListener;
        private OnDeleteVideoListener deleteVideoListener;

        public Adapter(Context context) {
            super(context);
        }

        public void setMediaMode(int mode) {
            mediaMode = mode;
            updateHeader();
        }

        public void setAddClickListener(OnTopicMediaAddClickListener clickListener) {
            addClickListener = clickListener;
        }

        public void setDeleteImageListener(OnDeleteImageListener deleteImageListener) {
            this.deleteImageListener = deleteImageListener;
        }

        public void setMediaClickListener(OnMediaClickListener<Object> mediaClickListener) {
            this.mediaClickListener = mediaClickListener;
        }

        public void setDeleteVideoListener(OnDeleteVideoListener deleteVideoListener) {
            this.deleteVideoListener = deleteVideoListener;
        }

        /**
         * Picks at most one header tile. No content gives one tile, "record" when mediaMode is 2
         * and "all" otherwise. A first item that is a MediaObject or VideoBean gives no tile. A
         * first PictureEntity gives none if the old header was "record", and otherwise an "image"
         * tile only while fewer than 9 items exist: 8 pictures keep the tile, 9 remove it. Any
         * other first item leaves the header list unchanged.
         */
        public void updateHeader() {
            int count = mContentList.size();
            if (count == 0) {
                mHeaderList.clear();

                mHeaderList.add(2 == mediaMode ? "record" : "all");
            } else {
                Object object = mContentList.get(0);
                if (object instanceof MediaObject || object instanceof VideoBean) {//视频
                    mHeaderList.clear();
                } else if (object instanceof PictureEntity) {//图片
                    if (mHeaderList.size() > 0 && mHeaderList.get(0).equals("record")) {
                        mHeaderList.clear();
                    } else {
                        mHeaderList.clear();
                        if (count < 9) {
                            mHeaderList.add("image");
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Copies the items into mContentList, so later edits to the caller's list do not reach the
         * row until the next refresh.
         */
        @Override
        public void refreshContentList(List<Object> contentItems) {
            mContentList.clear();
            mContentList.addAll(contentItems);
            updateHeader();
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
            MediaAddHolder mediaAddHolder = new MediaAddHolder(mContext);
            // Square side is a quarter of the screen width after taking off 18dp; e.g. width 1080
            // at density 3 gives (1080 - 54) / 4 = 256 px with integer division.
            int dimen = (LandaRioApplication.screenWidth - Math.round(18 * LandaRioApplication.density)) / 4;
            RecyclerView.LayoutParams layoutParams = new LayoutParams(dimen, dimen);
            mediaAddHolder.itemView.setLayoutParams(layoutParams);

            return mediaAddHolder;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            MediaHolder mediaHolder = new MediaHolder(mContext);
            int dimen = (LandaRioApplication.screenWidth - Math.round(18 * LandaRioApplication.density)) / 4;
            RecyclerView.LayoutParams layoutParams = new LayoutParams(dimen, dimen);
            mediaHolder.itemView.setLayoutParams(layoutParams);
            return mediaHolder;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
            // No footer tile is ever built; nothing in this class adds footer entries.
            return null;
        }

        @Override
        protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // position indexes mHeaderList, whose single entry names the add tile's type.
            if (holder instanceof MediaAddHolder) {
                MediaAddHolder addHolder = (MediaAddHolder) holder;
                addHolder.bindType(mHeaderList.get(position));
            }
        }

        @Override
        protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MediaHolder) {
                final Object object = mContentList.get(position);
                final MediaHolder mediaHolder = (MediaHolder) holder;
                // Only PictureEntity and VideoBean items get content bound; any other item type
                // leaves the tile showing whatever the holder last displayed.
                if (object instanceof PictureEntity) {
                    final PictureEntity pictureEntity = (PictureEntity) object;
                    // Deleting signals removal at the bound position, drops the item from
                    // mContentList, recomputes the header so the add tile can come back, and
                    // finally tells the outer listener.
                    mediaHolder.mediaView.setPicture(pictureEntity, mediaClickListener, new PublishMediaView.OnDeleteImageListener() {
                        @Override
                        public void onDeleteClick(View v, PictureEntity picture) {
                            adapter.notifyContentItemRemoved(position);
                            mContentList.remove(picture);
                            updateHeader();
                            if (deleteImageListener != null)
                                deleteImageListener.onImageDelete(v, picture);
                        }
                    });
                } else if (object instanceof VideoBean) {
                    final VideoBean videoBean = (VideoBean) object;
                    mediaHolder.mediaView.setVideo(videoBean, mediaClickListener, new PublishMediaView.OnDeleteVideoListener() {
                        @Override
                        public void onDeleteClick(View v) {
                            adapter.notifyContentItemRemoved(position);
                            mContentList.remove(videoBean);
                            updateHeader();
                            if (deleteVideoListener != null)
                                deleteVideoListener.onVideoDelete(v, videoBean);
                        }
                    });
                }
            }
        }

        @Override
        protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        class MediaAddHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.ba_publish_add_img)
            ImageView mediaImg;

            public MediaAddHolder(Context context) {
                // Inflated with no parent, so the tile size comes only from the LayoutParams set
                // in onCreateHeaderItemViewHolder.
                super(LayoutInflater.from(context).inflate(R.layout.ba_publish_add_layout, null));
                // Fills mediaImg through the generated ViewBinder.
                ButterKnife.bind(this, itemView);

            }

            /**
             * Sets the icon for the tile's type, and an unknown type keeps the previous icon; a
             * tap reports the same type string to addClickListener.
             */
            public MediaAddHolder bindType(final String type) {

                if ("all".equals(type)) {
                    mediaImg.setImageResource(R.drawable.ic_publish_media);
                } else if ("image".equals(type)) {
                    mediaImg.setImageResource(R.drawable.ic_ba_publish_add_img);
                } else if ("record".equals(type)) {
                    mediaImg.setImageResource(R.drawable.ic_record_add_img);
                }
                mediaImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addClickListener != null) {
                            addClickListener.onTopicMediaAdd(v, type);
                        }
                    }
                });
                return this;
            }

        }

        class MediaHolder extends RecyclerView.ViewHolder {

            PublishMediaView mediaView;

            public MediaHolder(Context context) {
                // The item view is itself the PublishMediaView, so mediaView is that same view
                // cast.
                super(new PublishMediaView(context));
                mediaView = (PublishMediaView) itemView;
            }

        }

    }

}
