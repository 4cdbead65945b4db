/*
 * Feeds a RecyclerView with three groups of rows from the header/footer base adapter. Header rows
 * are either a tab strip built here or template modules built by TemplateAdapterHelper. Content
 * rows are PaiBaHolder cards, ad images or empty rows, and one load-more footer closes the list.
 * The view type comes from each data object, so getContentItemViewType must return a code that
 * onCreateContentItemViewHolder handles, and binding then dispatches on the holder's class. The
 * adapter keeps the latest TabHolder and a lazily made LoadMoreView for callers to reach through
 * getters, and in a staggered grid it stretches every row except cards across all columns.
 */
package com.landario.app.mic_auction.adapters;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.FollowRecommendBean;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TemplateBean;
import com.landario.app.holder.AdImageHolder;
import com.landario.app.holder.FooterHolder;
import com.landario.app.interf.OnClickListener;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.template.TemplateAdapterHelper;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.holder.EmptyHolder;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;

import java.text.DecimalFormat;

public class AuctionTopAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

    int          selectedTabIndex;
    LoadMoreView loadMoreView;
    int          visibleItemCount;
    /**
     * The pattern "0" prints no decimals, so a price of 12.6 shows as 13.
     */
    DecimalFormat    decimalFormat = new DecimalFormat("0");
    TabItemClickListener tabItemClickListener;
    /**
     * Most recent tab header holder, updated both when one is created and when one is bound; null
     * until a header of view type 0 has been created.
     */
    private TabHolder            tabHolder;
    private OnClickListener<ModuleBean> moduleClickListener;
    /**
     * Created on the first header holder request and reused for every template header after that.
     */
    private TemplateAdapterHelper templateHelper;

    public AuctionTopAdapter(Context context) {
        super(context);
    }

    /**
     * The object's class decides the type: a MicAuctionBean supplies its own type field (1 and 3
     * become PaiBaHolder cards), follow recommendations map to 100, ads to 101, and anything else
     * to 0, which gets an empty row.
     */
    @Override
    protected int getContentItemViewType(int position) {
        Object data = mContentList.get(position);
        if (data instanceof MicAuctionBean) {
            return ((MicAuctionBean) data).type;
        } else if (data instanceof FollowRecommendBean) {
            // 关注推荐
            return 100;
        } else if (data instanceof AdNewBean){
            return 101;
        }else {
            return 0;
        }
    }

    /**
     * Template headers report their own type; any other header object is type 0, which
     * onCreateHeaderItemViewHolder turns into a TabHolder.
     */
    @Override
    protected int getHeaderItemViewType(int position) {
        Object data = mHeaderList.get(position);
        if (data instanceof TemplateBean) {
            return ((TemplateBean) data).type;
        }
        return 0;
    }

    /**
     * Exactly one footer row, the load-more view, whatever the content size.
     */
    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    /**
     * Null until the footer holder has been created for the first time.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int viewType) {

        // The helper is built here rather than in the constructor, so a listener set earlier is
        // copied onto it on each header creation; setModuleClickListener covers the opposite call
        // order.
        if (templateHelper == null) {
            templateHelper = new TemplateAdapterHelper(mContext);
        }
        if (moduleClickListener != null) {
            templateHelper.setClickListener(moduleClickListener);
        }
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {    // TabHolder
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View typeView = View.inflate(mContext, R.layout.auction_feed_type_layout, null);
            viewHolder = new TabHolder(typeView);
            // Fixed 50dp height converted to pixels, e.g. density 3 gives 150 px.
            params.height = Math.round(50 * LandaRioApplication.density);
            viewHolder.itemView.setLayoutParams(params);
            // Kept so getTabHolder can hand the tab row to callers.
            tabHolder = (TabHolder) viewHolder;
        } else {

            // Every non-zero header type is built by the template helper.
            viewHolder = templateHelper.createViewHolder(viewGroup, viewType);
        }

        return viewHolder;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Types 1 and 3 share the PaiBaHolder layout; bindPaiBaHolder shows or hides its parts by
        // the bean's type.
        if (1 == viewType || 3 == viewType) {
            View paibaView = View.inflate(mContext, R.layout.auction_paiba_list_item, null);
            viewHolder = new PaiBaHolder(paibaView);
            viewHolder.itemView.setLayoutParams(params);
        } else if (101 == viewType) { // 广告位
            viewHolder = new AdImageHolder(mContext);
            // Full screen width at a 75:30 aspect plus a 5dp top gap, e.g. a 1080 px screen gives
            // a 432 px tall ad.
            params.width = LandaRioApplication.screenWidth;
            params.height = Math.round(LandaRioApplication.screenWidth * 1.0f / 75 * 30);
            params.topMargin = Math.round(LandaRioApplication.density * 5);
            viewHolder.itemView.setLayoutParams(params);
        } else if (viewType == 0 || 100 == viewType) {
            // Follow recommendations have no card in this feed, so they get an empty row like any
            // other object.
            viewHolder = new EmptyHolder(mContext);
        }

        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int viewType) {
        // A single LoadMoreView is made and reused, so getLoadMoreView keeps pointing at the view
        // shown in the footer.
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(mContext);
        }
        return new FooterHolder(loadMoreView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // PaiBaHolder cards keep their single-column span; every other row laid out in a staggered
        // grid is widened across all columns.
        if (holder instanceof PaiBaHolder) {
        } else if (isStaggeredItem(holder)) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A bound TabHolder replaces the stored one, so getTabHolder stays current after
        // recycling.
        if (viewHolder instanceof TabHolder) {
            setTabHolder((TabHolder) viewHolder);
        } else {

            // The helper exists only once a header holder has been created, so binding is skipped
            // before that.
            if (templateHelper != null) {
                Object data = mHeaderList.get(position);
                templateHelper.bindViewHolder(viewHolder, data);
            }
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PaiBaHolder) {
            bindPaiBaHolder((PaiBaHolder) viewHolder, position);
        } else if (viewHolder instanceof AdImageHolder) {
            // The ad holder receives the raw content object and does its own binding.
            AdImageHolder holder = (AdImageHolder) viewHolder;
            Object bean = mContentList.get(position);
            holder.bind(bean);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * True only when the row is laid out by a StaggeredGridLayoutManager, since only its params
     * can take the full-span flag.
     */
    private boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        return lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams;
    }

    private void bindPaiBaHolder(final PaiBaHolder holder, int position) {
        // Only MicAuctionBean content yields types 1 and 3, so this cast matches every PaiBaHolder
        // row.
        final MicAuctionBean bean = (MicAuctionBean) mContentList.get(position);

        if (bean == null || holder == null) return;

        // The bean is kept on the holder and as the item view's tag so later code can read the
        // bound item.
        holder.bean = bean;

        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.auctionImage.getLayoutParams();
        // Square image of half the screen width minus 15dp, e.g. 1080 px at density 3: (1080 - 45)
        // / 2 = 517 px after integer division.
        int width = Math.round(LandaRioApplication.screenWidth - 15 * LandaRioApplication.density) / 2;
        imageParams.width = width;
        imageParams.height = width;
        holder.auctionImage.setLayoutParams(imageParams);

        if (bean != null && holder != null) {
            holder.itemView.setTag(bean);

            // Only the first picture is shown.
            if (!Tools.isListEmpty(bean.pics)) {
                PictureEntity entity = bean.pics.get(0);
                // The image is stretched while loading and switches to center crop once the bitmap
                // arrives.
                mImageLoaderWrapper.init(mContext).display(holder.auctionImage, entity.url, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.auctionImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        holder.auctionImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            } else {
                // Clearing the drawable keeps a recycled holder from showing the previous item's
                // picture.
                holder.auctionImage.setImageDrawable(null);
            }
            float curPrice = 0;
            float basePrice = 0;
            // A missing or unparseable price string leaves the value at 0 instead of failing the
            // bind; if baseprice fails, curprice is not parsed at all.
            try {
                basePrice = Float.valueOf(bean.baseprice);
                curPrice = Float.valueOf(bean.curprice);
            } catch (Exception ex) {
            }
            holder.contentText.setText(bean.title);
            // Type 1 shows the bid-count block and the current price label; type 3 hides them and
            // shows yikoujiaText instead.
            if (bean.type == 1) {
                holder.currentPriceText.setText("当前");

                holder.auctionTimesLayout.setVisibility(View.VISIBLE);
                holder.currentPriceText.setVisibility(View.VISIBLE);
                holder.yikoujiaText.setVisibility(View.GONE);
            } else if (bean.type == 3) {
                holder.auctionTimesLayout.setVisibility(View.GONE);
                holder.currentPriceText.setVisibility(View.GONE);
                holder.yikoujiaText.setVisibility(View.VISIBLE);
            }

            // Price and time are reset to a blank state first because holders are reused; only
            // status 1 fills them in again.
            holder.priceText.setVisibility(View.INVISIBLE);
            holder.priceText.setText("1");
            holder.auctionTimesText.setText("");
            holder.timeText.setText("");

            if (bean.status == 1) {
                holder.priceText.setVisibility(View.VISIBLE);
                // Shows the larger of current and base price, e.g. base 100 with current 80
                // displays ￥100.
                holder.priceText.setText("￥" + (curPrice < basePrice ? decimalFormat.format(basePrice) : decimalFormat.format(curPrice)));
                holder.timeText.setVisibility(View.VISIBLE);
                // Type 3 gets a fixed label, other types a countdown built from displaytime.
                if (bean.type == 3) {
                    holder.timeText.setText("进行中");
                } else {
                    holder.timeText.setText("距结束" + TimeUtils.formatCountdown(bean.displaytime));
                }
            }

            // The bid count is set for every type, even when its block is hidden.
            holder.auctionTimesText.setText(bean.offer_times + "");

            // Opens the detail screen with the bean's cpid as the "id" extra, using the bean
            // captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", bean.cpid);
                    intent.setClass(mContext, MicAuctionDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // 双11的商品
            if (bean.promo != null) {
                // Promo text and image are each shown only when present; without a promo both are
                // hidden.
                if (bean.promo.promo_text != null) {
                    holder.doubleElevenText.setVisibility(View.VISIBLE);
                    holder.doubleElevenText.setText(bean.promo.promo_text);
                } else {
                    holder.doubleElevenText.setVisibility(View.GONE);
                }
                if (bean.promo.promo_image != null) {
                    holder.doubleElevenImage.setVisibility(View.VISIBLE);
                    // Same load-time scale switch as the main image.
                    mImageLoaderWrapper.init(mContext).display(holder.doubleElevenImage, bean.promo.promo_image, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            holder.doubleElevenImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            holder.doubleElevenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
                } else {
                    holder.doubleElevenImage.setVisibility(View.GONE);
                }
            } else {
                holder.doubleElevenImage.setVisibility(View.GONE);
                holder.doubleElevenText.setVisibility(View.GONE);
            }
        }
    }

    private void setTabHolder(TabHolder tabHolder) {
        this.tabHolder = tabHolder;
    }

    public void setTabItemClickListener(TabItemClickListener tabItemClickListener) {
        this.tabItemClickListener = tabItemClickListener;
    }

    public TabHolder getTabHolder() {
        return this.tabHolder;
    }

    /**
     * Returns this for chaining; if the helper already exists the listener is applied now,
     * otherwise onCreateHeaderItemViewHolder applies it later.
     */
    public AuctionTopAdapter setModuleClickListener(OnClickListener<ModuleBean> listener) {
        this.moduleClickListener = listener;
        if (templateHelper != null) {
            templateHelper.setClickListener(this.moduleClickListener);
        }
        return this;
    }

    /**
     * Callback for taps on a tab item, stored through setTabItemClickListener.
     */
    public static interface TabItemClickListener {
        public void onTabItemClick(View view, int position);
    }

    /**
     * Card holder for view types 1 and 3, with its views looked up once by id in the constructor.
     */
    class PaiBaHolder extends RecyclerView.ViewHolder {

        ImageView doubleElevenImage;
        TextView  doubleElevenText;
        ImageView auctionImage;
        TextView  contentText;
        TextView  currentPriceText;
        TextView  priceText;
        TextView  auctionTimesText;
        TextView  timeText;
        TextView  yikoujiaText;
        // 竞拍次数
        RelativeLayout auctionTimesLayout;
        /**
         * Item last bound to this card, set by bindPaiBaHolder.
         */
        public MicAuctionBean bean;

        public PaiBaHolder(View itemView) {
            super(itemView);
            doubleElevenImage = (ImageView) itemView.findViewById(R.id.image_double11_small);
            doubleElevenText = (TextView) itemView.findViewById(R.id.text_double11_small);
            auctionImage = (ImageView) itemView.findViewById(R.id.paiba_auction_img);
            contentText = (TextView) itemView.findViewById(R.id.content_text);
            currentPriceText = (TextView) itemView.findViewById(R.id.current_price_text);

            priceText = (TextView) itemView.findViewById(R.id.price_text);
            auctionTimesText = (TextView) itemView.findViewById(R.id.auction_price_times_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            yikoujiaText = (TextView) itemView.findViewById(R.id.auction_yikoujia_text);
            auctionTimesLayout = (RelativeLayout) itemView.findViewById(R.id.auction_price_times_layout);
        }
    }

    /**
     * Single-title tab row whose TextView ButterKnife fills in the constructor.
     */
    public class TabHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.feed_title)
        public TextView feedTitleText;

        public TabHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
