/*
 * Feeds auction search results into a two-column staggered grid that ends in a single load-more
 * footer. Each result row is a ContentHolder whose fields are filled through ButterKnife.
 * bindContentItem fills that row from the MicAuctionBean at its content position: it sizes the
 * square image, loads the first picture, picks column margins, sets the promo views and adds a
 * click that opens a detail screen chosen by the bean's type. The footer is one LoadMoreView kept
 * by the adapter, and callers can reach it through getLoadMoreView.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.holder.FooterHolder;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

public class AuctionSearchAdapter extends HeaderFooterRecyclerViewAdapter<Object, MicAuctionBean, Object> {
    /**
     * Created lazily by the first footer holder and reused afterwards; null until then.
     */
    private LoadMoreView loadMoreView;

    public AuctionSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterItemCount() {
        // Reports one footer row at all times.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = ContentHolder.inflateView(LayoutInflater.from(mContext));
        RecyclerView.ViewHolder viewHolder = new ContentHolder(view);
        // The top margin is 5 dp in pixels: with density 3.0 it is Math.round(15.0) = 15 px. Side
        // margins are set per item in bindContentItem.
        StaggeredGridLayoutManager.LayoutParams percentParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        percentParams.topMargin = Math.round(5 * LandaRioApplication.density);
        viewHolder.itemView.setLayoutParams(percentParams);
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Every footer holder wraps this same LoadMoreView instance, so getLoadMoreView returns
        // the footer view in use once one exists.
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(mContext);
        }
        RecyclerView.ViewHolder viewHolder = new FooterHolder(loadMoreView);
        int topMargin = Math.round(50 * LandaRioApplication.density);
        StaggeredGridLayoutManager.LayoutParams percentParams;
        // The value passed as the height is 50 dp in pixels. setFullSpan makes the footer stretch
        // across both grid columns instead of sitting in one.
        percentParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topMargin);
        percentParams.setFullSpan(true);
        viewHolder.itemView.setLayoutParams(percentParams);
        return viewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int contentPosition) {
        if (holder instanceof ContentHolder) {
            bindContentItem((ContentHolder) holder, contentPosition);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {

    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_double11_small)
        ImageView promoImage;
        @Bind(R.id.text_double11_small)
        TextView promoText;
        @Bind(R.id.product_left_img)
        ImageView productImg;
        @Bind(R.id.product_left_content_text)
        TextView productContentText;
        @Bind(R.id.product_left_price_text)
        TextView productPriceText;
        @Bind(R.id.product_left_give_price_num_text)
        TextView productGivePriceNumText;
        @Bind(R.id.product_left_yikoujia_img)
        ImageView productYikoujiaImg;
        @Bind(R.id.product_price_left_layout)
        LinearLayout productPriceLayout;

        public ContentHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated ViewBinder for this class.
            ButterKnife.bind(this, itemView);
        }

        public static View inflateView(LayoutInflater layoutInflater) {
            // Inflating with no parent drops the root's own layout params, so
            // onCreateContentItemViewHolder supplies new ones.
            return layoutInflater.inflate(R.layout.auction_search_item_layout, null);
        }
    }

    private void bindContentItem(final ContentHolder holder, int contentPosition) {
        // Each column's width is the screen width minus 15 dp of total margins, halved. With
        // screenWidth 1080 and density 3.0: round(1080 - 45) = 1035, and 1035 / 2 = 517 by integer
        // division, so the product image is 517 x 517 px.
        int screenWidth = Math.round(LandaRioApplication.screenWidth - 15 * LandaRioApplication.density);
        int itemHoldWidth = screenWidth / 2;
        // mContentList is inherited from the base adapter and indexed by content position.
        final MicAuctionBean bean = mContentList.get(contentPosition);
        if (bean != null) {
            holder.productContentText.setText(bean.title);
            holder.productPriceText.setText(bean.curprice);
            holder.productGivePriceNumText.setText(bean.offer_times + "次出价");
            // Type 1 shows the offer count and type 3 shows productYikoujiaImg; any other type
            // hides both. Visibility is set on every bind because holders are recycled.
            holder.productGivePriceNumText.setVisibility(bean.type == 1 ? View.VISIBLE : View.GONE);
            holder.productYikoujiaImg.setVisibility(bean.type == 3 ? View.VISIBLE :
                    View.GONE);
            ViewGroup.LayoutParams layoutParams = holder.productImg.getLayoutParams();
            layoutParams.height = itemHoldWidth;
            layoutParams.width = itemHoldWidth;
            holder.productImg.setLayoutParams(layoutParams);
            ArrayList<PictureEntity> mList = bean.pics;
            // When pics is null or empty no load starts, and the image view is cleared.
            if (!Tools.isListEmpty(mList)) {
                PictureEntity pictureEntity = mList.get(0);
                // Only the first picture is shown. The image is stretched with FIT_XY while
                // loading and switches to CENTER_CROP once the bitmap arrives, so the final
                // picture fills the square without distortion.
                mImageLoaderWrapper.init(mContext).display(holder.productImg, pictureEntity.url, ImageLoaderWrapper.DisplayOption.thumbnailOption(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                holder.productImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                holder.productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
            } else {
                holder.productImg.setImageDrawable(null);
            }
            // The cast holds because the params were created as
            // StaggeredGridLayoutManager.LayoutParams, a subclass of RecyclerView.LayoutParams.
            RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Even content positions get 5 dp left and 2.5 dp right, odd ones the reverse. Two
            // neighbours then total 15 dp, the amount subtracted above. At density 3.0 these are
            // 15 px and Math.round(7.5f) = 8 px.
            if (contentPosition % 2 == 0) {
                itemParams.leftMargin = Math.round(5 * LandaRioApplication.density);
                itemParams.rightMargin = Math.round(2.5f * LandaRioApplication.density);
            } else {
                itemParams.leftMargin = Math.round(2.5f * LandaRioApplication.density);
                itemParams.rightMargin = Math.round(5 * LandaRioApplication.density);
            }
            holder.itemView.setLayoutParams(itemParams);

            // The listener is replaced on each bind so it captures this row's bean. The id extra
            // is bean.cpid; type 2 opens JiangBaDetailActivity and every other type opens
            // MicAuctionDetailActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", bean.cpid);
                    if (bean.type == 2) {
                        intent.setClass(mContext, JiangBaDetailActivity.class);
                    } else {
                        intent.setClass(mContext, MicAuctionDetailActivity.class);
                    }
                    mContext.startActivity(intent);
                }
            });

            // Promo text and image are shown or hidden independently. A missing promo object hides
            // both, so a recycled row never keeps another item's promo.
            if (bean.promo != null) {
                if (bean.promo.promo_text != null) {
                    holder.promoText.setVisibility(View.VISIBLE);
                    holder.promoText.setText(bean.promo.promo_text);
                } else {
                    holder.promoText.setVisibility(View.GONE);
                }
                if (bean.promo.promo_image != null) {
                    holder.promoImage.setVisibility(View.VISIBLE);
                    // Uses the same FIT_XY-then-CENTER_CROP switch as the product image, but with
                    // imageOption instead of thumbnailOption.
                    mImageLoaderWrapper.init(mContext).display(holder.promoImage, bean.promo.promo_image, ImageLoaderWrapper.DisplayOption.imageOption(),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    holder.promoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    holder.promoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            });
                } else {
                    holder.promoImage.setVisibility(View.GONE);
                }
            } else {
                holder.promoText.setVisibility(View.GONE);
                holder.promoImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null until the first footer holder has been created.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }
}
