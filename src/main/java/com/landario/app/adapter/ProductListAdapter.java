/*
 * Shows a two-column product grid in a RecyclerView whose list can start with full-width header
 * rows. The base adapter holds the header and product items and calls the create and bind hooks
 * here. Each header item picks its row type by its class: a BannerEntity becomes a RollPagerView
 * carousel and a BannerBean becomes a text bar with a pay link. Each product cell gets margins
 * from its list position so the columns line up evenly, plus a square image half the screen wide.
 * A click on a cell does what the mode given to setMode selects. The footer hooks create nothing
 * and bind nothing.
 */
package com.landario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.bean.BannerBean;
import com.landario.app.bean.BannerEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.ProductBean;
import com.landario.app.product.ProductDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RollPagerView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;

/**
 * Header items are typed Object because a header can hold either a BannerEntity or a BannerBean.
 */
public class ProductListAdapter extends HeaderFooterRecyclerViewAdapter<Object,ProductBean, Object> {

    /**
     * ButterKnife.bind fills rollPagerView through
     * ProductListAdapter$Style7ViewHolder$$ViewBinder.
     */
    class Style7ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.style_7_roll_pager)
        RollPagerView rollPagerView;
        public Style7ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public ProductListAdapter(Context context) {
        super(context);

    }

    /**
     * 获取头部VIEW的类型
     */
    @Override
    protected  int getHeaderItemViewType(int headerPosition) {
        // Returns 0 for a BannerEntity, 1 for a BannerBean and -1 for anything else, including
        // null. onCreateHeaderItemViewHolder makes no holder for -1.
        return BannerEntity.class.isInstance(mHeaderList.get(headerPosition)) ? 0 : BannerBean.class.isInstance(mHeaderList.get(headerPosition)) ? 1 : -1;
    }

    /**
     * 创建头部View的ViewHolder
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than 0 or 1, and that null is returned.
        RecyclerView.ViewHolder itemViewHolder = null;
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                new StaggeredGridLayoutManager.LayoutParams(LandaRioApplication.screenWidth, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        // Full span stretches the header across every column of a StaggeredGridLayoutManager, so
        // it does not fill a single cell.
        layoutParams.setFullSpan(true);
        if(viewType == 0){
            View headerItemViewLayout = View.inflate(mContext, R.layout.template_style_7_layout, null);
            // The carousel's height is a quarter of the screen width, e.g. 1080 / 4 = 270 px. It
            // has a 10 dp gap below it.
            layoutParams.height = LandaRioApplication.screenWidth /4;
            layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 10);
            itemViewHolder = new Style7ViewHolder(headerItemViewLayout);
            itemViewHolder.itemView.setLayoutParams(layoutParams);
        }else if(1 == viewType){
            View headerItemViewLayout = View.inflate(mContext, R.layout.auction_to_pay_layout, null);
            // The pay bar has a fixed height of 60 dp and the same 10 dp gap below.
            layoutParams.height = Math.round(LandaRioApplication.density * 60);
            layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 10);
            headerItemViewLayout.setLayoutParams(layoutParams);
            itemViewHolder=new HeaderHolder(headerItemViewLayout);

        }


        return itemViewHolder;
    }

    /**
     * 创建底部View的ViewHolder
     */
    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // No footer rows are ever created, whatever the view type.
        return null;
    }

    /**
     * 创建非头部和非尾部View的ViewHolder
     */
    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // 实例化一个Item的布局
        View contentItemViewLayout = View.inflate(mContext, R.layout.product_item_layout, null);
        // 根据View创建一个ViewHolder
        ContentHolder itemViewHolder = new ContentHolder(contentItemViewLayout);
        // 为布局设置LayoutParams
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // bindContentItem casts these params back to RecyclerView.LayoutParams and edits their
        // margins, so the type set here has to stay.
        itemViewHolder.itemView.setLayoutParams(layoutParams);
        return itemViewHolder;
    }

    /**
     * 绑定头部View的数据
     */
    @Override
    protected void onBindHeaderItemViewHolder(final RecyclerView.ViewHolder holder, int headerPosition) {

        if(HeaderHolder.class.isInstance(holder)){
            HeaderHolder headerHolder = (HeaderHolder) holder;

            // A HeaderHolder is made only for view type 1, which only BannerBean items get, so
            // this cast matches the item at the same header position.
            final BannerBean banner = (BannerBean)mHeaderList.get(headerPosition);

            headerHolder.tipText.setText(banner.text);

            // The listener is set again on each bind, so a recycled holder opens the url of the
            // banner it now shows.
            headerHolder.payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(banner !=null){
                        TransferHelper.openLink(mContext,banner.url);
                    }
                }
            });

        }else  if(Style7ViewHolder.class.isInstance(holder)){
            // Carousel headers are filled from the BannerEntity at this header position.
            bindStyle7Item((Style7ViewHolder)holder,headerPosition);
        }

    }

    /**
     * 绑定尾部View的数据
     */
    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {

    }

    /**
     * 绑定非头部View和非尾部View的数据
     */
    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        if(ContentHolder.class.isInstance(holder)){
            bindContentItem((ContentHolder)holder,listPosition);
        }
    }

    /**
     * Sets margins and image size first, then fills texts and the click action. Every field is
     * reset on each call because holders are reused for other products.
     */
    private void bindContentItem(final ContentHolder holder, int listPosition){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        // Margins are built in 5 dp steps. At density 2, spacing is 10 px, so every cell gets a 10
        // px bottom margin.
        int spacing =  Math.round(5 * LandaRioApplication.density);
        layoutParams.bottomMargin = spacing;
        // The first row (list positions 0 and 1) gets a double top margin only when no header is
        // above it. Under a header it gets none, because the header's own 10 dp bottom margin
        // already separates them.
        if (listPosition<2){
            if (getHeaderItemCount()==0){
                layoutParams.topMargin = spacing * 2;
            }else{
                layoutParams.topMargin = 0;
            }
        }else{
            layoutParams.topMargin = spacing;
        }
        // Even positions form the left column: a double margin on the outer left edge and a single
        // one on the right. Odd positions mirror this. Two adjacent single margins make the middle
        // gap equal to each outer gap, e.g. 20 px at density 2.
        if (listPosition % 2 == 0){
            layoutParams.leftMargin = spacing * 2;
            layoutParams.rightMargin = spacing;

        }else{
            layoutParams.leftMargin = spacing;
            layoutParams.rightMargin = spacing * 2;
        }
        holder.itemView.setLayoutParams(layoutParams);

        final ProductBean product =  mContentList.get(listPosition);

        // The square image side is half the width left after 30 dp of horizontal margins, two
        // columns of 15 dp each. A screenWidth of 1080 at density 2 gives (1080 - 60) / 2 = 510
        // px.
        int itemSize =  Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 2 ;
        RelativeLayout.LayoutParams imgLayoutParams=(RelativeLayout.LayoutParams)holder.imageView.getLayoutParams();
        imgLayoutParams.width = itemSize;
        imgLayoutParams.height = itemSize;
        holder.imageView.setLayoutParams(imgLayoutParams);

        ArrayList<PictureEntity> picList = product.content;
        // When there is no picture, clearing the drawable stops a recycled holder from showing the
        // previous product's image.
        if(!Tools.isListEmpty(picList)){
            mImageLoaderWrapper.init(mContext).display(holder.imageView,picList.get(0).url, ImageLoaderWrapper.DisplayOption.imageOption());
        }else{
            holder.imageView.setImageDrawable(null);
        }
        holder.nameText.setText(product.name);
        holder.priceText.setText(mContext.getString(R.string.price, product.saleprice));
        // The sale badge shows only when sale == 1. It is set both ways because holders are
        // recycled.
        holder.saledImg.setVisibility(product.sale == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent();
                // 1：打开商品详情，否则浏览图片
                if(mode == 1){
                    intent.setClass(mContext,ProductDetailActivity.class);
                    intent.putExtra("itemid",product.itemid);
                    mContext.startActivity(intent);
                }else{
                    intent.setClass(mContext,BrowseImageActivity.class);
                    intent.putExtra("browse_image_list",product.content);
                    // Without an Activity context or a first picture the image browser is started
                    // plainly, with no shared-image transition.
                    if(mContext instanceof Activity && !Tools.isListEmpty(product.content)){
                        ActivityTransitionLauncher.from((Activity)mContext).setView(holder.imageView)
                                .setExitAnim(product.content.get(0).height)
                                .setEnterAnim(product.content.get(0).width)
                                .start(intent);
                    }else{
                        mContext.startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Only mode 1 makes a cell click open the product detail page. Any other value opens the image
     * browser, including the default 0 before this is ever called.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private int mode;

    /**
     * ProductListAdapter$ContentHolder$$ViewBinder fills these fields through ButterKnife.bind.
     * That class assigns them directly, so they need to stay visible within the package.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.product_item_img)
        ImageView imageView;
        @Bind(R.id.product_item_name_text)
        TextView nameText;
        @Bind(R.id.product_item_price_text)
        TextView priceText;
        @Bind(R.id.product_item_saled_img)
        ImageView saledImg;

        public ContentHolder(View contentItemViewLayout) {
            super(contentItemViewLayout);
            ButterKnife.bind(this,contentItemViewLayout);
        }
    }

    /**
     * Unlike the other holders, this one finds its views with findViewById, which gives null for
     * an id absent from auction_to_pay_layout.
     */
    public class  HeaderHolder extends RecyclerView.ViewHolder{
        TextView tipText;
        TextView payText;
        public HeaderHolder(View itemView) {
            super(itemView);
            payText = (TextView) itemView.findViewById(R.id.auction_to_pay_text);
            tipText = (TextView) itemView.findViewById(R.id.auction_to_pay_tip_text);
        }
    }

    /**
     * Holds the carousel adapter from the most recent bindStyle7Item call. It is one field for all
     * carousel headers and is overwritten on every such bind.
     */
    AuctionWheelAdapter wheelAdapter;

    private void bindStyle7Item(Style7ViewHolder headerHolder, final int position){
        BannerEntity entity = (BannerEntity) mHeaderList.get(position);
        // A null entity or an empty list leaves the pager with whatever items it already shows.
        if(entity != null && !Tools.isListEmpty(entity.list)){
            // An adapter already on the pager is reused and only its items are replaced. A new one
            // is made and attached only when the pager has none. The cast requires any adapter
            // already set on this pager to be an AuctionWheelAdapter.
            wheelAdapter = (AuctionWheelAdapter) headerHolder.rollPagerView.getAdapter();
            if(wheelAdapter == null){
                wheelAdapter = new AuctionWheelAdapter(mContext);
                headerHolder.rollPagerView.setAdapter(wheelAdapter);
            }
            wheelAdapter.replaceItems(entity.list);
        }
    }
}
