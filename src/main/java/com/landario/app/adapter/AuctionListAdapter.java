/*
 * Feeds a RecyclerView with an auction feed. Header rows come from mHeaderList: a BannerEntity
 * becomes a quarter-screen rolling pager and a BannerBean becomes a 60 dp pay reminder. Content
 * rows come from mContentList, one AuctionBean each. A content bind resets the state a recycled
 * holder may carry, fills in name, prices, first picture, caption, liker avatars and price record,
 * and wires clicks. Image browsing, profiles and links start directly, while praise and share taps
 * go to the listeners set through the setters.
 */
package com.landario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.AuctionBean;
import com.landario.app.bean.BannerBean;
import com.landario.app.bean.BannerEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.ShareBean;
import com.landario.app.interf.OnPraiseClickListener;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RollPagerView;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AuctionListAdapter extends HeaderFooterRecyclerViewAdapter<Object,AuctionBean,Object>{

    /**
     * Receives praise taps with the bound bean and its row view; while null, praise taps do
     * nothing.
     */
    private OnPraiseClickListener<AuctionBean>praiseListener;
    /**
     * Receives the bean's share info on a tip-area tap; while null, those taps do nothing.
     */
    ShareClickListener shareListener;
    /**
     * Wheel adapter of the style-7 header bound most recently, reassigned on each such bind.
     */
    private AuctionWheelAdapter wheelAdapter;

    public AuctionListAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getHeaderItemViewType(int position) {
        // Maps header data to view types: BannerEntity gives 0, BannerBean gives 1, and any other
        // object gives -1, for which onCreateHeaderItemViewHolder returns null.
        return BannerEntity.class.isInstance(mHeaderList.get(position))?0 :
                BannerBean.class.isInstance(mHeaderList.get(position)) ? 1 :
                        -1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Headers span the screen width; each type below replaces the wrapped height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                LandaRioApplication.screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (viewType == 0) {
            View templateView = View.inflate(mContext, R.layout.template_style_7_layout, null);
            // The pager is a quarter of the screen width tall, e.g. a 1080 px wide screen gives
            // 270 px, with a 10 dp gap below.
            params.height = LandaRioApplication.screenWidth / 4;
            params.bottomMargin = Math.round(LandaRioApplication.density * 10);
            holder = new Style7ViewHolder(templateView);
            holder.itemView.setLayoutParams(params);
        } else if (1 == viewType) {
            View view = View.inflate(mContext, R.layout.auction_to_pay_layout, null);
            // The pay reminder is 60 dp tall, e.g. 180 px at density 3, also with a 10 dp gap
            // below.
            params.height = Math.round(LandaRioApplication.density * 60);
            params.bottomMargin = Math.round(LandaRioApplication.density * 10);
            view.setLayoutParams(params);
            holder = new HeaderHolder(view);
        }
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Content rows are screen-wide with wrapped height; the 10 dp bottom padding separates
        // consecutive auctions.
        View itemView = View.inflate(mContext,R.layout.wenwan_auction_list_item_layout,null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                LandaRioApplication.screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        itemView.setPadding(0,0,0, Math.round(LandaRioApplication.density*10));
        AuctionHolder holder = new AuctionHolder(itemView);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header binds dispatch on the holder class, which follows from the view type chosen
        // above.
        if (HeaderHolder.class.isInstance(holder)) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // A BannerBean header shows its text, and tapping the pay text opens the banner's url
            // through TransferHelper.
            final BannerBean banner = (BannerBean) mHeaderList.get(position);
            headerHolder.payTipText.setText(banner.text);
            headerHolder.payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(banner!=null){
                        TransferHelper.openLink(mContext, banner.url);
                    }
                }
            });
        } else if (Style7ViewHolder.class.isInstance(holder)) {
            bindStyle7Item((Style7ViewHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(AuctionHolder.class.isInstance(holder)){
            final AuctionHolder auctionHolder = (AuctionHolder)holder;
            bindAuctionItem(auctionHolder,position);
        }
    }

    private void bindAuctionItem(final AuctionHolder holder,int position){
        final AuctionBean bean = mContentList.get(position);
        if(bean!=null){
            // Only the last auction gets a 50 dp bottom margin; the others are set back to 0
            // because a recycled holder may have been the last row before. With 5 items, only
            // position 4 gets the margin.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == getContentItemCount() - 1) {
                layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 50);
            } else {
                layoutParams.bottomMargin = 0;
            }
            holder.productName.setText(bean.name);
            // The start price is shown with a fixed suffix. A postage of exactly "0" shows a fixed
            // label, and any other value is shown between a prefix and a unit; postage must not be
            // null.
            holder.startPrice.setText(bean.baseprice +" 元起拍");
            if(bean.postage.equals("0")){
                holder.postage.setText("包邮");
            }else{
                holder.postage.setText("邮费 "+bean.postage +" 元");
            }
            // The product image is a screen-wide square, e.g. 1080 by 1080 px.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.productImage.getLayoutParams();
            lp.width = LandaRioApplication.screenWidth ;
            lp.height = LandaRioApplication.screenWidth;
            holder.productImage.setLayoutParams(lp);
            final ArrayList<PictureEntity> imageList = bean.content;
            if(!Tools.isListEmpty(imageList)){
                PictureEntity entity = imageList.get(0);
                String url;
                // On wifi the larger variant of the first picture is loaded, otherwise its regular
                // url.
                if(LandaRioApplication.isWifi){
                    url = entity.url_larger;
                }else{
                    url = entity.url;
                }
                // While loading, the placeholder is stretched with FIT_XY; once the bitmap
                // arrives, CENTER_CROP fills the square without distortion.
                mImageLoaderWrapper.init(mContext).display(holder.productImage,
                        url, ImageLoaderWrapper.DisplayOption.imageOption(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                holder.productImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                holder.productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        },null);
                holder.productImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping opens the browser with the whole picture list. From an Activity,
                        // the launcher animates from this image view and is given the first
                        // picture's height and width; from any other context the activity starts
                        // without a transition.
                        Intent browseImageIntent = new Intent(mContext, BrowseImageActivity.class);
                        browseImageIntent.putExtra("browse_image_list", bean.content);
                        if (mContext instanceof Activity) {
                            ActivityTransitionLauncher.from((Activity) mContext).setView(holder.productImage)
                                    .setExitAnim(  bean.content.get(0).height)
                                    .setEnterAnim(  bean.content.get(0).width)
                                    .start(browseImageIntent);
                        } else {
                            mContext.startActivity(browseImageIntent);
                        }
                    }
                });
                // The count badge appears only for more than one picture: three pictures show 3
                // followed by a unit, and one picture hides it.
                if(imageList.size()>1){
                    holder.imageCount.setVisibility(View.VISIBLE);
                    holder.imageCount.setText(imageList.size()+"图");
                }else{
                    holder.imageCount.setVisibility(View.GONE);
                }
                // The caption is the first picture's text and is hidden when that text is null or
                // empty.
                if(!TextUtils.isEmpty(entity.text)){
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(entity.text);
                }else{
                    holder.contentText.setVisibility(View.GONE);
                }
            }else{
                // With no pictures, the text and badge are hidden, and the image view's bitmap
                // and click listener from recycling are cleared.
                holder.productImage.setImageDrawable(null);
                holder.productImage.setOnClickListener(null);
                holder.contentText.setVisibility(View.GONE);
                holder.imageCount.setVisibility(View.GONE);
            }
            final ArrayList<PraiseEntity> praiseList = bean.up_list;
            // The liker strip is hidden for a null or empty up_list.
            holder.praiseLayout.setVisibility(Tools.isListEmpty(praiseList) ? View.GONE : View.VISIBLE);
            // A recycled holder still holds the previous auction's avatars, so the grid is emptied
            // on every bind; the layout transition is dropped first so that removing and adding
            // avatars does not animate.
            holder.praiseHeadLayout.setLayoutTransition(null);
            holder.praiseHeadLayout.removeAllViews();
            if (!Tools.isListEmpty(praiseList)) {
                int praiseListSize = praiseList.size();
                // At nine or more likers, the total from bean.ups is shown and only eight avatars
                // are drawn. For example, 12 entries give 8 avatars plus the count, while 5
                // entries give 5 avatars and hide the count.
                if (praiseListSize >= 9) {
                    // 显示点赞文字数量提示
                    holder.praiseNum.setText(""+bean.ups);
                    holder.praiseNum.setVisibility(View.VISIBLE);
                    praiseListSize = 8;
                } else {
                    holder.praiseNum.setVisibility(View.GONE);
                }
                for (int index = 0; index < praiseListSize; index++) {
                    final PraiseEntity entity = praiseList.get(index);
                    RoundedImageView headImage = (RoundedImageView) View.inflate(mContext, R.layout.wenwan_topic_praise_head_image, null);
                    headImage.setOval(true);
                    mImageLoaderWrapper.init(mContext).display(headImage, entity.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
                    // The liker's uid is kept on the avatar as a tag keyed by the avatar layout
                    // id.
                    headImage.setTag(R.layout.wenwan_topic_praise_head_image, entity.uid);
                    holder.praiseHeadLayout.addView(headImage);
                    // The params are read after addView. The avatar was inflated without a parent,
                    // so only at that point does it carry the GridLayout params the grid attached.
                    // Each avatar becomes a 25 dp square with 3 dp side margins.
                    GridLayout.LayoutParams headImageParams = (GridLayout.LayoutParams) headImage.getLayoutParams();
                    headImageParams.leftMargin = Math.round(LandaRioApplication.density * 3);
                    headImageParams.rightMargin = Math.round(LandaRioApplication.density * 3);
                    headImageParams.height = Math.round(LandaRioApplication.density * 25);
                    headImageParams.width = Math.round(LandaRioApplication.density * 25);
                    headImage.setLayoutParams(headImageParams);
                    headImage.requestFocus();
                    headImage.setEnabled(true);
                    headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the current user's own avatar does nothing; any other avatar
                            // opens that user's profile by uid.
                            if(!entity.uid.equals(LandaRioApplication.uid)){
                                Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                                intent.putExtra("uid", entity.uid);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
                // ifup drives both the selected state of the praise icon and which of the two
                // praise strings is shown.
                holder.praiseImage.setSelected(bean.ifup);
                holder.praiseText.setText(bean.ifup?R.string.wenwan_topic_praised:R.string.wenwan_topic_praise);
                holder.productPraiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not change the praise state itself; the listener gets the
                    // bean and the row view.
                    if(praiseListener!=null){
                        praiseListener.onPraise(bean,holder.itemView);
                    }
                }
            });
            // The price record shows only when recordtext is non-empty and itemstatus is not 0.
            if(!TextUtils.isEmpty(bean.recordtext) && bean.itemstatus!=0){
                holder.priceRecordLayout.setVisibility(View.VISIBLE);
                int padding = Math.round(LandaRioApplication.density * 10);
                // The caption's visibility was set earlier in this bind, so this check must stay
                // after it. With no caption the price gets 10 dp of top padding; with a caption it
                // gets none.
                if (holder.contentText.getVisibility() == View.VISIBLE) {
                    holder.currentPrice.setPadding(0, 0, 0, 0);
                } else {
                    holder.currentPrice.setPadding(0, padding, 0, 0);
                }
                holder.currentPrice.setText(bean.recordtext);
            }else{
                holder.priceRecordLayout.setVisibility(View.GONE);
            }

            holder.tipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share taps pass the bean's share_info to the listener when one is set.
                    if(shareListener!=null){
                        shareListener.onShare(bean.share_info);
                    }
                }
            });
        }
    }

    public OnPraiseClickListener<AuctionBean> getPraiseListener() {
        return praiseListener;
    }

    public void setPraiseListener(OnPraiseClickListener<AuctionBean> praiseListener) {
        this.praiseListener = praiseListener;
    }

    public ShareClickListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 绑定自动播放item
     */
    private void bindStyle7Item(final Style7ViewHolder holder, final int position) {
        final BannerEntity entity = (BannerEntity) mHeaderList.get(position);
        if (entity != null) {
            // A null or empty list leaves the items the pager already shows untouched.
            if (!Tools.isListEmpty(entity.list)) {
                // The pager's own adapter is reused, and one is created only when none is set, so
                // a rebind just swaps items; any adapter already on this pager must be an
                // AuctionWheelAdapter for this cast.
                wheelAdapter = (AuctionWheelAdapter) holder.rollPagerView.getAdapter();
                if (wheelAdapter == null) {
                    wheelAdapter = new AuctionWheelAdapter(mContext);
                    holder.rollPagerView.setAdapter(wheelAdapter);
                }
                // Items are replaced only when the adapter is also a DynamicPagerAdapter.
                if (DynamicPagerAdapter.class.isInstance(wheelAdapter)) {
                    wheelAdapter.replaceItems(entity.list);
                }
            }
        }
    }

    /**
     * Sub View Holder
     */
    class Style7ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.style_7_roll_pager) RollPagerView rollPagerView;

        public Style7ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holds the auction row's views, looked up once by id when the holder is created.
     */
    public class AuctionHolder extends RecyclerView.ViewHolder{

        TextView productName ;
        TextView startPrice ;
        TextView postage;
        ImageView productImage ;
        TextView imageCount;
        TextView contentText;
        LinearLayout priceRecordLayout;
        TextView currentPrice;
        LinearLayout praiseLayout;
        RelativeLayout itemPraiseLayout;
        LinearLayout productPraiseLayout;
        ImageView praiseImage;
        TextView praiseText;
        LinearLayout tipLayout;
        ImageView tipImage;
        TextView tipText;
        GridLayout praiseHeadLayout;
        TextView praiseNum;

        public AuctionHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.auction_product_name_text);
            startPrice = (TextView) itemView.findViewById(R.id.auction_item_start_price_text);
            postage = (TextView)itemView.findViewById(R.id.auction_item_post_text);
            productImage = (ImageView) itemView.findViewById(R.id.auction_product_image);
            imageCount = (TextView) itemView.findViewById(R.id.auction_item_image_num_text);
            contentText = (TextView) itemView.findViewById(R.id.auction_product_content_text);
            priceRecordLayout = (LinearLayout) itemView.findViewById(R.id.auction_price_record_layout);
            currentPrice = (TextView) itemView.findViewById(R.id.auction_item_current_price_text);
            praiseLayout = (LinearLayout) itemView.findViewById(R.id.auction_praise_layout);
            itemPraiseLayout = (RelativeLayout) itemView.findViewById(R.id.auction_item_praise_layout);
            productPraiseLayout = (LinearLayout) itemView.findViewById(R.id.auction_prodpuct_praise_layout);
            praiseImage = (ImageView) itemView.findViewById(R.id.auction_item_praise_image);
            praiseText = (TextView) itemView.findViewById(R.id.auction_item_praise_text);
            tipLayout = (LinearLayout) itemView.findViewById(R.id.auction_tip_msg_layout);
            tipImage = (ImageView) itemView.findViewById(R.id.auction_item_tip_image);
            tipText = (TextView) itemView.findViewById(R.id.auction_item_tip_msg_text);
            praiseHeadLayout = (GridLayout)itemView.findViewById(R.id.topic_item_praise_head_image_layout);
            praiseNum = (TextView)itemView.findViewById(R.id.topic_item_praise_num_text);
        }
    }

    /**
     * Holds the pay reminder's tip text and the tappable pay text.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder{

        TextView payText;
        TextView payTipText;

        public HeaderHolder(View itemView) {
            super(itemView);
            payText = (TextView) itemView.findViewById(R.id.auction_to_pay_text);
            payTipText = (TextView) itemView.findViewById(R.id.auction_to_pay_tip_text);
        }
    }

    /**
     * Called on a tip-area tap with the tapped auction's share info.
     */
    public interface ShareClickListener{
        public void onShare(ShareBean shareBean);
    }
}
