/*
 * Feeds a RecyclerView with three kinds of rows: header rows that pair two ad images, content rows
 * for auction activities, and one load-more footer. Headers come from mHeaderList and content from
 * mContentList, both held by HeaderFooterRecyclerViewAdapter. Row and image sizes are computed
 * from the screen width and density in LandaRioApplication, and the content row height worked out
 * while creating a holder is kept for later binds. The type string given at construction picks the
 * time label, whether the notice shows and whether the footer is visible.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.holder.FooterHolder;
import com.landario.app.mic_auction.modle.AdBean;
import com.landario.app.mic_auction.modle.AuctionActivityBean;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

public class AuctionActivityAdapter extends HeaderFooterRecyclerViewAdapter<AdBean,AuctionActivityBean,Object> {

    /**
     * Created with the first footer holder and reused afterwards; getLoadMoreView returns null
     * until then.
     */
    private LoadMoreView loadMoreView;
    private ImageLoaderWrapper.DisplayOption displayOption;
    /**
     * Compared with "1" and "2" when binding; "1" also hides the footer.
     */
    private String type;
    /**
     * Set in onCreateContentItemViewHolder and read by bindContentItem when a row has no layout
     * params, so a content holder must have been created before that fallback is used.
     */
    private int contentItemHeight;

    public AuctionActivityAdapter(Context context,String type){
        super(context);
        this.type=type;
        displayOption=ImageLoaderWrapper.DisplayOption.defaultOption();
    }

    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    // Each header row shows two ads side by side.
    @Override
    protected int getHeaderItemCount() {
        int count=mHeaderList.size();
        // Rounds up: 5 ads give 5/2=2, which is odd, so 3 rows with ad 4 alone in the last one; 4
        // ads give exactly 2 rows.
        if(count%2==0){
            return count/2;
        }else{
            return count/2+1;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int i) {
        // Two images share the screen width less 15dp, each keeps a 360:160 shape, and the row
        // adds 5dp. At width 1080 and density 3: 1080-45=1035, half is 517, 517/360*160≈229.8,
        // plus 15 rounds to 245 px.
        int imgWidth=Math.round(LandaRioApplication.screenWidth-LandaRioApplication.density*15);
        imgWidth=imgWidth/2;
        int imgHeight=Math.round(imgWidth*1.0f/360*160+LandaRioApplication.density*5);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,imgHeight);
        View view=View.inflate(mContext,R.layout.auction_activity_ads_item_layout,null);
        HeadHolder holder=new HeadHolder(view);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int i) {
        // The row is 90dp plus one grid cell, and a cell is a fifth of the screen width less 40dp.
        // At width 1080 and density 3: 270 + 960/5=192 gives 462 px, with a 30 px bottom margin.
        contentItemHeight=Math.round(LandaRioApplication.density*90);
        int imgItemHeight=Math.round(LandaRioApplication.screenWidth-LandaRioApplication.density*40)/5;
        contentItemHeight=Math.abs(contentItemHeight+imgItemHeight);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,contentItemHeight);
        params.bottomMargin=Math.round(LandaRioApplication.density*10);
        View view=View.inflate(mContext,R.layout.auction_activity_list_item_layout,null);
        ContentHolder holder=new ContentHolder(view);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int i) {
        if(loadMoreView==null){
            loadMoreView=new LoadMoreView(mContext);
        }
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof HeadHolder){
            final HeadHolder holder=(HeadHolder) viewHolder;
            int count=mHeaderList.size();
            // Header row n shows ads 2n and 2n+1. For positions below getHeaderItemCount the left
            // index stays in range, and only the right one can run past the end of the list.
            if(position*2<count){
                final AdBean bean=mHeaderList.get(position*2);
                // CENTER_CROP is applied only after the bitmap has loaded, so the view keeps its
                // layout scale type while the image loads.
                mImageLoaderWrapper.init(mContext).display(holder.leftImg,bean.img,displayOption,new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.leftImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
                holder.leftImg.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TransferHelper.openLink(mContext,bean.url);
                    }
                });
            }
            if(position*2+1<count){
                // Set back to VISIBLE because a recycled holder may have had its right image
                // hidden by an odd last row.
                holder.rightImg.setVisibility(View.VISIBLE);
                final AdBean bean=mHeaderList.get(position*2+1);
                mImageLoaderWrapper.init(mContext).display(holder.rightImg,bean.img,displayOption,new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.rightImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
                holder.rightImg.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        TransferHelper.openLink(mContext,bean.url);
                    }
                });
            }else{
                holder.rightImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof ContentHolder){
            bindContentItem((ContentHolder)viewHolder,position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // For type "1" the single footer is hidden, so the load-more view never appears in that
        // list.
        if(type.equals("1")){
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    private void bindContentItem(final ContentHolder holder,int position){
        // A recycled row keeps the params set when it was created. The fallback uses the height
        // saved in contentItemHeight.
        RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        if(null==params){
            params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,contentItemHeight);
        }
        // Only the first content row gets a 5dp top gap. Others are reset to 0 because a recycled
        // holder may have shown position 0 before.
        if(position==0){
            params.topMargin=Math.round(LandaRioApplication.density*5);
        }else{
            params.topMargin=0;
        }
        holder.itemView.setLayoutParams(params);
        final AuctionActivityBean bean=mContentList.get(position);
        holder.titleText.setText(bean.title);
        holder.subTitleText.setText(bean.sub_title);
        LinearLayout.LayoutParams imgLayoutParams=(LinearLayout.LayoutParams)holder.imgLayout.getLayoutParams();
        // Same cell size as in onCreateContentItemViewHolder; the grid is sized to one cell high.
        int imgItemHeight=Math.round(LandaRioApplication.screenWidth-LandaRioApplication.density*40)/5;
        imgLayoutParams.height=imgItemHeight;
        holder.imgLayout.setLayoutParams(imgLayoutParams);
        ArrayList<PictureEntity> pictureEntities=bean.pics;
        int count=0;
        // With no pictures, count stays 0 and every grid cell is removed below. itemImg is then
        // cleared.
        if(!Tools.isListEmpty(pictureEntities)){
            count=pictureEntities.size();
            // Only the first picture goes to itemImg. Every picture, the first included, also
            // fills a grid cell below.
            PictureEntity entity=pictureEntities.get(0);
            mImageLoaderWrapper.init(mContext).display(holder.itemImg,entity.url,displayOption,new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if(holder.itemImg!=null){
                        holder.itemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });
        }else{
            holder.itemImg.setImageDrawable(null);
        }
        // Add or remove image views so the grid holds one per picture.
        int childCount=holder.imgLayout.getChildCount();
        // offset is the gap in either direction: 5 cells and 3 pictures remove cells 3 and 4,
        // while 1 cell and 4 pictures add 3 new cells.
        int offset=Math.abs(childCount-count);
        if(childCount<count){
            for(int i=0;i<offset;i++){
                ImageView iv=new ImageView(mContext);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each new cell is a square with imgItemHeight sides and 2.5dp margins on both
                // sides, which is 8 px at density 3 because 7.5 rounds up.
                ViewGroup.MarginLayoutParams p=new ViewGroup.MarginLayoutParams(imgItemHeight,imgItemHeight);
                p.leftMargin=Math.round(LandaRioApplication.density*2.5f);
                p.rightMargin=p.leftMargin;
                holder.imgLayout.addView(iv,new GridLayout.LayoutParams(p));
            }
        }else if(childCount>count){
            holder.imgLayout.removeViews(count,offset);
        }
        // After the adjustment childCount equals count, so bean.pics is read only up to its own
        // size. An empty or missing list leaves no cells and skips the loop.
        childCount= holder.imgLayout.getChildCount();
        for(int i=0;i<childCount;i++){
            PictureEntity entity=bean.pics.get(i);
            final ImageView childAt=(ImageView)holder.imgLayout.getChildAt(i);
            mImageLoaderWrapper.init(mContext).display(childAt,entity.url,displayOption,new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                   if(childAt!=null){
                       childAt.setScaleType(ImageView.ScaleType.CENTER_CROP);
                   }
                }
            });
        }
        // Type "1" hides the notice and shows the end time; "2" shows the notice and the start
        // time. Any other type leaves both views as the recycled holder had them.
        if("1".equals(type)){
            holder.noticeText.setVisibility(View.GONE);
            holder.timeText.setText("截拍时间："+bean.endtime);
        }else if("2".equals(type)){
            holder.noticeText.setVisibility(View.VISIBLE);
            holder.timeText.setText("开拍时间："+bean.starttime);
        }
        // Tapping a row opens bean.linkurl. The listener is replaced on every bind, so it always
        // refers to the bean now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(mContext,bean.linkurl);
            }
        });
    }

    public LoadMoreView getLoadMoreView(){
        return loadMoreView;
    }

    /**
     * Holds the two ad image views of a header row, which ButterKnife.bind fills from the row in
     * the constructor.
     */
    class HeadHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.auction_ads_left_img)
        ImageView leftImg;
        @Bind(R.id.auction_ads_right_img)
        ImageView rightImg;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.activity_img_layout)
        GridLayout imgLayout;
        @Bind(R.id.activity_item_img)
        ImageView itemImg;
        @Bind(R.id.activity_title_text)
        TextView titleText;
        @Bind(R.id.activity_sub_title_text)
        TextView subTitleText;
        @Bind(R.id.activity_notice_text)
        TextView noticeText;
        @Bind(R.id.activity_time_text)
        TextView timeText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
