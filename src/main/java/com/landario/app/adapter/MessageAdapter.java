/*
 * Shows a list of OfficialBean messages in a RecyclerView, each row holding a sized banner image,
 * optional content text and a time, followed by one load-more footer and no header. It fills the
 * create and bind hooks of HeaderFooterRecyclerViewAdapter, reading rows from the base class's
 * content list and loading images through its image loader wrapper. Taps on a row go to an
 * optional MsgItemClickListener set from outside.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.OfficialBean;
import com.landario.app.holder.FooterHolder;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;

public class MessageAdapter extends HeaderFooterRecyclerViewAdapter<Object, OfficialBean, Object>{

    /**
     * Single LoadMoreView shared by every footer holder; it stays null until the first footer
     * holder is created, so getFooterView returns null before that.
     */
    LoadMoreView footerView;

    MsgItemClickListener itemClickListener;

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {
        // No header layout exists, so every header view type yields a null holder.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
        // Reusing the same view keeps one footer instance that callers reach through
        // getFooterView; any later footer holder wraps that same view.
        if(footerView == null){
            footerView = new LoadMoreView(mContext);
        }
        return new FooterHolder(footerView);
    }

    @Override
    protected int getFooterItemCount() {
        // One footer row is always reported, even when the content list is empty.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        View view = View.inflate(mContext, R.layout.message_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            final ViewHolder viewHolder = (ViewHolder) holder;
            // banner spans the screen width minus a 10dp margin on each side, at a 75:30 ratio
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.bannerImg.getLayoutParams();
            // Example: screenWidth 1080 px and density 3 give 1080 - round(60) = 1020 px wide,
            // then height round(1020 * 1 / 75f * 30) = 408 px; the 75f switches the integer
            // product to float math before rounding.
            int width  = LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 10 * 2);
            int height = Math.round(width * 1 / 75f * 30);
            params.width = width;
            params.height = height;
            viewHolder.bannerImg.setLayoutParams(params);
            final OfficialBean bean = mContentList.get(position);
            mImageLoaderWrapper.init(mContext).display(viewHolder.bannerImg, bean.pic, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener(){
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    // While the request runs, the placeholder is stretched to the fixed banner
                    // size; because holders are recycled, the scale type is set again on every
                    // bind rather than kept from an earlier row.
                    viewHolder.bannerImg.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // Once the bitmap arrives it is cropped to fill the box, keeping its aspect
                    // ratio.
                    viewHolder.bannerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });
            // TextUtils.isEmpty treats null and "" alike, so rows without content hide the text
            // view with GONE instead of leaving blank space.
            if(!TextUtils.isEmpty(bean.content)){
                viewHolder.contentText.setVisibility(View.VISIBLE);
                viewHolder.contentText.setText(bean.content);
            }else{
                viewHolder.contentText.setVisibility(View.GONE);
            }
            viewHolder.timeText.setText(bean.time);
            final View rootView = viewHolder.rootView;
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped until setItemClickListener is called; the reported
                    // position is the one this bind received.
                    if(itemClickListener != null)
                        itemClickListener.onItemClick(rootView,position);
                }
            });
        }
    }

    /**
     * Looks up the four views of message_item_layout once per inflated row, so binds avoid
     * repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        View rootView;

        ImageView bannerImg;

        TextView contentText;

        TextView timeText;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            bannerImg = (ImageView) view.findViewById(R.id.msg_banner_img);
            contentText = (TextView) view.findViewById(R.id.msg_content_text);
            timeText = (TextView) view.findViewById(R.id.msg_time_text);
        }
    }

    public LoadMoreView getFooterView(){
        return footerView;
    }

    public void setItemClickListener(MsgItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface MsgItemClickListener{
        /**
         * view is the row's root view and pos is the position given to
         * onBindContentItemViewHolder.
         */
        void onItemClick(View view,int pos);
    }
}
