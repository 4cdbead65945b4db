/*
 * Shows auction items in a staggered grid that has three kinds of rows. A full-width empty-state
 * header appears only while the content list is empty. Content rows are either two-column item
 * cards or full-width section titles. A single load-more footer always comes last.
 * refreshContentList swaps in new data and decides whether the header exists. The base class then
 * asks for a view type per position, and onCreateContentItemViewHolder and
 * onBindContentItemViewHolder pick the layout and fill it. Content items are either MicAuctionBean
 * objects or plain Strings, which become section titles. Tapping a card opens
 * MicAuctionDetailActivity with the bean's cpid.
 */
package com.landario.app.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.holder.FooterHolder;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.holder.EmptyHolder;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;

import java.text.DecimalFormat;
import java.util.List;

public class AuctionAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

    /**
     * Created lazily by the first onCreateFooterItemViewHolder call and then reused. getFooterView
     * returns null until that call has happened.
     */
    private LoadMoreView footerView;

    /**
     * The pattern "0" prints no fraction digits, so a price of 120.4 is shown as "120".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0");

    public LoadMoreView getFooterView() {
        return footerView;
    }

    public AuctionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // A MicAuctionBean reports its own type field, such as 1, 3 or 4. Any other object gets
        // 100, which selects the section-title layout. onBindContentItemViewHolder casts such
        // items to String, so non-bean content must be Strings.
        Object item = mContentList.get(position);

        int type = 0;

        if (item instanceof MicAuctionBean) {
            type = ((MicAuctionBean) item).type;
        } else {
            type = 100;
        }

        return type;
    }

    @Override
    protected int getFooterItemCount() {
        // Exactly one footer row is reported whether or not there is content, so the load-more
        // view is always present.
        return 1;
    }

    @Override
    public void refreshContentList(List<Object> contentList) {
        super.refreshContentList(contentList);

        // The header list holds one placeholder object when there is no content and nothing
        // otherwise. That single placeholder produces the empty-state view. It carries no data and
        // is never bound.
        if (!Tools.isListEmpty(mContentList)) {
            mHeaderList.clear();
        } else {

            Object object = new Object();
            mHeaderList.clear();
            mHeaderList.add(object);
        }

        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.wenwan_empty_layout, null);
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT);
        // Full span stretches the empty-state view across both staggered columns instead of one
        // cell.
        lp.setFullSpan(true);

        EmptyHolder header = new EmptyHolder(view, "还没有拍品哦", R.drawable.ic_gray_empty);
        header.itemView.setLayoutParams(lp);
        return header;

    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);

        if (viewType == 100) {
            View view = View.inflate(mContext, R.layout.shop_auction_head_layout, null);
            // Section titles are 35dp tall with a 5dp gap below them and span both columns. On a
            // density-3 screen that is 105px tall with a 15px gap.
            lp.height = Math.round(LandaRioApplication.density * 35.0f);
            lp.bottomMargin = Math.round(LandaRioApplication.density * 5.0f);
            lp.setFullSpan(true);

            holder = new ContentHeadHolder(view);
        } else {

            // Cards get 2.5dp side margins and a 5dp bottom gap, and they stay one column wide.
            lp.bottomMargin = Math.round(LandaRioApplication.density * 5.0f);
            lp.leftMargin = Math.round(LandaRioApplication.density * 2.5f);
            lp.rightMargin = lp.leftMargin;

            // Only types 1, 3 and 4 get a card holder. Any other type leaves holder null, which
            // the null check below skips.
            if (viewType == 1 || viewType == 3 || viewType == 4) {
                View view = View.inflate(mContext, R.layout.auction_paiba_list_item, null);
                holder = new PaiBaViewHolder(view);
            }

        }

        if (holder != null && holder.itemView != null) {
            holder.itemView.setLayoutParams(lp);
        }

        return holder;
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PaiBaViewHolder) {
            bindPaiBaHolder((PaiBaViewHolder) holder, position);
        } else if (holder instanceof ContentHeadHolder) {
            ((ContentHeadHolder) holder).nameText.setText((String) mContentList.get(position));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {

        if (footerView == null) {
            footerView = new LoadMoreView(mContext);
        }

        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, Math.round(LandaRioApplication.density * 50.0f));
        lp.setFullSpan(true);
        FooterHolder holder = new FooterHolder(footerView);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void bindPaiBaHolder(final PaiBaViewHolder holder, int position) {

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.auctionImage.getLayoutParams();
        // The image is a square sized from half of the screen width minus 15dp. With a screen
        // width of 1080 and a density of 3, that is (1080 - 45) / 2 = 517px on each side. The size
        // is set on every bind, before the bean is read.
        lp.width = Math.round(LandaRioApplication.screenWidth - LandaRioApplication.density * 15) / 2;
        lp.height = lp.width;
        holder.auctionImage.setLayoutParams(lp);

        final MicAuctionBean bean = (MicAuctionBean) mContentList.get(position);

        if (bean == null || holder == null) {
            return;
        }

        // The bean is stored as the view's tag so other code holding only the view can reach it.
        holder.itemView.setTag(bean);

        if (!Tools.isListEmpty(bean.pics)) {
            PictureEntity m = bean.pics.get(0);
            // Only the first picture is shown. The image is stretched with FIT_XY while loading
            // and switches to CENTER_CROP once the bitmap arrives.
            mImageLoaderWrapper.init(mContext).display(holder.auctionImage, m.url,
                    ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.auctionImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.auctionImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
        } else {
            // Clearing the drawable stops a recycled holder from showing the previous item's
            // picture.
            holder.auctionImage.setImageDrawable(null);
        }

        // Prices arrive as strings. A base price that fails to parse stays 0 and the current price
        // is still read; a current price that fails leaves it and the cap at 0.
        float baseF = 0.0f;
        float curF = 0.0f;
        float capF = 0.0f;
        try {
            baseF = Float.valueOf(bean.baseprice);
        } catch (Exception e) {
        }
        try {
            curF = Float.valueOf(bean.curprice);
            capF = Float.valueOf(bean.capprice);
        } catch (Exception e) {
        }

        holder.contentText.setText(bean.content);

        // Type 1 shows the current-price label and the bid-count row. Type 3 hides both and shows
        // yikoujiaText instead. Type 4 matches neither branch, so these views keep whatever
        // visibility the holder had from its previous binding.
        if (bean.type == 1) {
            holder.currentPriceText.setText("当前");
            holder.offerTimesLayout.setVisibility(View.VISIBLE);
            holder.currentPriceText.setVisibility(View.VISIBLE);

            holder.yikoujiaText.setVisibility(View.GONE);

        } else if (bean.type == 3) {
            holder.offerTimesLayout.setVisibility(View.GONE);
            holder.currentPriceText.setVisibility(View.GONE);

            holder.yikoujiaText.setVisibility(View.VISIBLE);
        }
        // The price and time views are reset before the status check because holders are recycled.
        // When status is not 1 they stay INVISIBLE, which keeps their space in the layout.
        holder.priceText.setVisibility(View.INVISIBLE);
        holder.priceText.setText("1");
        holder.offerTimesText.setText("");
        holder.timeText.setVisibility(View.INVISIBLE);
        if (bean.status == 1) {
            holder.priceText.setVisibility(View.VISIBLE);
            // The higher of the base and current prices is shown. For example, base 200 with
            // current 150 shows "￥200", and base 200 with current 250 shows "￥250".
            holder.priceText.setText("￥" + (curF < baseF ? decimalFormat.format(baseF) : decimalFormat.format(curF)));

            holder.timeText.setVisibility(View.VISIBLE);

            // Type 3 gets fixed text, while other types count down from displaytime using
            // TimeUtils.formatCountdown.
            if (bean.type == 3) {
                holder.timeText.setText("进行中");
            } else {
                holder.timeText.setText("距结束" + TimeUtils.formatCountdown(bean.displaytime));
            }

        }
        // The bid count is written on every bind, even when the bid-count row is hidden.
        holder.offerTimesText.setText(bean.offer_times + "");
        // A new listener is set on each bind, so it always captures the bean that is currently
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("id", bean.cpid);
                intent.setClass(mContext, MicAuctionDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

        //促销相关处理
        if (bean.promo != null) {
            // Each path below sets the visibility of both promo views, so a recycled holder never
            // keeps promo content from an earlier item.
            if (bean.promo.promo_text != null) {
                holder.smallText.setVisibility(View.VISIBLE);

                holder.smallText.setText(bean.promo.promo_text);
            } else {
                holder.smallText.setVisibility(View.GONE);
            }

            if (bean.promo.promo_image != null) {

                holder.smallImage.setVisibility(View.VISIBLE);
                mImageLoaderWrapper.init(mContext).display(holder.smallImage, bean.promo.promo_image,
                        ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                holder.smallImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                holder.smallImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
            } else {
                holder.smallImage.setVisibility(View.GONE);
            }
        } else {
            holder.smallImage.setVisibility(View.GONE);
            holder.smallText.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of one auction card, all looked up once when the holder is built.
     */
    class PaiBaViewHolder extends RecyclerView.ViewHolder {

        ImageView auctionImage;
        ImageView smallImage;
        TextView smallText;
        TextView contentText;
        TextView currentPriceText;
        TextView priceText;
        RelativeLayout offerTimesLayout;
        TextView offerTimesText;
        TextView timeText;
        TextView yikoujiaText;

        public PaiBaViewHolder(View itemView) {
            super(itemView);

            smallImage = (ImageView) itemView.findViewById(R.id.image_double11_small);
            smallText = (TextView) itemView.findViewById(R.id.text_double11_small);
            auctionImage = (ImageView) itemView.findViewById(R.id.paiba_auction_img);
            contentText = (TextView) itemView.findViewById(R.id.content_text);
            currentPriceText = (TextView) itemView.findViewById(R.id.current_price_text);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
            offerTimesText = (TextView) itemView.findViewById(R.id.auction_price_times_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            yikoujiaText = (TextView) itemView.findViewById(R.id.auction_yikoujia_text);
            offerTimesLayout = (RelativeLayout) itemView.findViewById(R.id.auction_price_times_layout);
        }
    }

    /**
     * Holds the single text view of a section-title row. It is filled with the String content item
     * at that position.
     */
    class ContentHeadHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public ContentHeadHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.shop_auction_head_name_text);
        }
    }
}
