/*
 * Lays out recommended products as fixed-size square tiles, each showing a video cover or picture
 * with a price, and builds no header or footer rows. The constructors set tile size, spacing and
 * whether the outer edges get a margin, and one of them caps how many items show. Margins are
 * worked out per position at bind time, so the count from getContentItemCount decides which tile
 * is last. Taps are passed on to the base adapter's item click listener.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.FollowRecommendBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;

import java.text.DecimalFormat;

/**
 * 关注推荐商品
 *
 */
public class FollowRecAdapter extends HeaderFooterRecyclerViewAdapter<Object, FollowRecommendBean.RecProduct, Object> {

    /**
     * 0 means no cap; any other value limits how many items are shown.
     */
    int maxCount = 0;
    boolean showEdgeMargin = true;
    DecimalFormat decimalFormat = new DecimalFormat("0");
    int itemSize;
    int itemSpacing;


    /**
     * Main constructor; the others fill in a 5dp spacing and, unless told otherwise, edge margins.
     */
    public FollowRecAdapter(Context context, int itemSize, int itemSpacing, boolean showEdgeMargin) {
        super(context);
        this.itemSize = itemSize;
        this.itemSpacing = itemSpacing;
        this.showEdgeMargin = showEdgeMargin;
    }

    public FollowRecAdapter(Context context, int itemSize) {
        this(context, itemSize, Math.round(5 * LandaRioApplication.density), true);
    }

    /**
     * Caps the list at maxCount items, with default spacing and edge margins.
     */
    public FollowRecAdapter(Context context, int itemSize, int maxCount) {
        this(context, itemSize, Math.round(5 * LandaRioApplication.density), true);
        this.maxCount = maxCount;
    }

    public FollowRecAdapter(Context context, int itemSize, boolean showEdgeMargin) {
        this(context, itemSize, Math.round(5 * LandaRioApplication.density), showEdgeMargin);
    }

    @Override
    protected int getContentItemCount() {
        // E.g. 8 items with maxCount 6 shows 6; with 4 items all 4 show.
        if (maxCount == 0) {
            return mContentList.size();
        } else {
            return mContentList.size() <= maxCount ? mContentList.size() : maxCount;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int viewType) {
        // This adapter builds no header or footer holders.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int viewType) {
        View typeView = View.inflate(mContext, R.layout.follow_rec_prd_item_layout, null);
        RecyclerView.ViewHolder viewHolder = new ImageContentHolder(typeView);
        // Each tile is a square of itemSize pixels.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
        viewHolder.itemView.setLayoutParams(params);
        return viewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (ImageContentHolder.class.isInstance(viewHolder)) {
            final ImageContentHolder contentHolder = (ImageContentHolder) viewHolder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) contentHolder.itemView.getLayoutParams();

            // The first tile gets a 10dp outer margin (or 0) on its left and later tiles get
            // itemSpacing; the last tile also gets the outer margin on its right. E.g. density 2
            // with default spacing and 3 tiles gives lefts 20, 10, 10 and a right of 20 on the
            // last; a single tile gets both outer margins.
            if (position == 0) {
                params.leftMargin = showEdgeMargin ? Math.round(10 * LandaRioApplication.density) : 0;
            } else {
                params.leftMargin = Math.round(itemSpacing);
            }

            if (position == getContentItemCount() - 1) {
                params.rightMargin = showEdgeMargin ? Math.round(10 * LandaRioApplication.density) : 0;
            } else {
                params.rightMargin = 0;
            }

            contentHolder.itemView.setLayoutParams(params);

            final FollowRecommendBean.RecProduct product = mContentList.get(position);

            // The image takes the tile's size so it fills the square.
            ViewGroup.LayoutParams imageParams = contentHolder.imageView.getLayoutParams();
            imageParams.width = params.width;
            imageParams.height = params.height;
            contentHolder.imageView.setLayoutParams(imageParams);

            // A video cover takes priority over a picture and shows the video tag; with neither,
            // an empty URL goes to the loader.
            String url = "";
            if (product.videos != null) {
                contentHolder.tagView.setVisibility(View.VISIBLE);
                url = product.videos.surface;
            } else {
                contentHolder.tagView.setVisibility(View.GONE);
                if (product.picture != null) {
                    url = product.picture.url;
                }
            }

            mImageLoaderWrapper.init(mContext).display(contentHolder.imageView, url, ImageLoaderWrapper.DisplayOption.imageOption());

            // A missing or unparseable price shows as ¥0.
            float price = 0.0f;

            try {
                price = Float.valueOf(product.price);
            } catch (Exception ex) {
            }
            contentHolder.textView.setText("\u00a5"+decimalFormat.format(price));

            // Reports the position captured at bind time and a fixed -2 to the inherited item
            // click listener, if one is set.
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(FollowRecAdapter.this.onItemClickListener!=null) {
                        FollowRecAdapter.this.onItemClickListener.onItemClick(contentHolder.itemView,position, -2);
                    }
                }
            });
        }
    }

    /**
     * Tile holder whose three views ButterKnife fills in the constructor.
     */
    class ImageContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_image)
        ImageView imageView;
        @Bind(R.id.item_text)
        TextView    textView;
        @Bind(R.id.video_item_tag_img)
        ImageView tagView; // 视频标签


        public ImageContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
