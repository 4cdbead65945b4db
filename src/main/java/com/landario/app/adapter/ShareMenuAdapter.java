/*
 * Renders a menu of MenuBean rows in a RecyclerView as content rows plus footer rows, both
 * inflated from the same menu item layout, with no header. Each bind sets the row's title,
 * attaches a click listener that passes the bean's action string to the ShareItemClickListener,
 * and picks a background and divider from the row's position within its own section. A section of
 * several rows forms one rounded block: a top-rounded first row, square middle rows, and a
 * bottom-rounded last row without a divider; a lone row gets the fully rounded shape. Footer rows
 * also get bold text and vertical margins that set them apart.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.landario.app.R;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.MenuBean;

public class ShareMenuAdapter extends HeaderFooterRecyclerViewAdapter<MenuBean, MenuBean, MenuBean> {

    /**
     * Receives the action string of the tapped menu row.
     */
    public interface ShareItemClickListener{
        void shareItemClick(String action);
    }

    public ShareMenuAdapter(Context mContext) {
        super(mContext);
    }

    public ShareItemClickListener getShareItemClickListener() {
        return mShareItemClickListener;
    }

    public void setShareItemClickListener(ShareItemClickListener shareItemClickListener) {
        mShareItemClickListener = shareItemClickListener;
    }

    /**
     * Null until set; taps are ignored while it is null.
     */
    ShareItemClickListener mShareItemClickListener;

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {
        // No header holders are created.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
        // The row is inflated with a null parent, so size and margins are set here: 50dp tall,
        // full width, 10dp on every side. At density 2.0 that is 100 px tall with 20 px margins.
        View view = View.inflate(mContext,R.layout.wenwan_menu_item_layout,null);
        FooterViewHolder holder = new FooterViewHolder(view);
        int height = Math.round(50*LandaRioApplication.density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height);
        params.leftMargin = Math.round(LandaRioApplication.density*10);
        params.rightMargin = Math.round(LandaRioApplication.density*10);
        params.topMargin = Math.round(LandaRioApplication.density*10);
        params.bottomMargin = Math.round(LandaRioApplication.density*10);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        View view = View.inflate(mContext,R.layout.wenwan_menu_item_layout,null);
        ContentViewHolder holder = new ContentViewHolder(view);
        // Same 50dp row height as footers, but only side margins, so content rows stack without
        // vertical gaps.
        int height = Math.round(50*LandaRioApplication.density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height);
        params.leftMargin = Math.round(LandaRioApplication.density*10);
        params.rightMargin = Math.round(LandaRioApplication.density*10);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder headerViewHolder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {
        if(FooterViewHolder.class.isInstance(footerViewHolder)){
            FooterViewHolder holder = (FooterViewHolder) footerViewHolder;
            // position is used as an index into mFooterList and compared with
            // getFooterItemCount(), so it counts within the footer section.
            final MenuBean bean = mFooterList.get(position);
            // A fresh listener on each bind captures this row's bean, so a recycled holder reports
            // the current action.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mShareItemClickListener!=null){
                        mShareItemClickListener.shareItemClick(bean.action);
                    }
                }
            });
            holder.titleText.setText(bean.title);
            TextPaint paint = holder.titleText.getPaint();
            // Fake bold is applied to the title's own paint, marking footer titles bold without a
            // bold typeface.
            paint.setFakeBoldText(true);
            // With three footers, row 0 gets the top-rounded shape and a divider, row 1 the plain
            // middle shape and a divider, and row 2 the bottom-rounded shape with no divider.
            if(getFooterItemCount()>1){
                if(position == 0){
                    //第一个
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.itemView.setBackgroundResource(R.drawable.menu_item_conner_top_shape);
                }else{
                    if(getFooterItemCount()-1 == position){
                        //最后一个
                        holder.lineView.setVisibility(View.GONE);
                        holder.itemView.setBackgroundResource(R.drawable.menu_item_conner_bottom_shape);
                    }else{
                        //中间
                        holder.lineView.setVisibility(View.VISIBLE);
                        holder.itemView.setBackgroundResource(R.drawable.menu_item_empty_shape);
                    }
                }
            }else{
                // A single row is rounded on all corners and needs no divider.
                holder.lineView.setVisibility(View.GONE);
                holder.itemView.setBackgroundResource(R.drawable.menu_item_shape);
            }
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder contentViewHolder, int position) {
        if(ContentViewHolder.class.isInstance(contentViewHolder)){
            ContentViewHolder holder = (ContentViewHolder)contentViewHolder;
            // Content positions index mContentList and are compared with getContentItemCount(), so
            // they count within the content section.
            final MenuBean bean = mContentList.get(position);
            holder.titleText.setText(bean.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mShareItemClickListener!=null){
                        mShareItemClickListener.shareItemClick(bean.action);
                    }
                }
            });
            // Same first, middle, last and single-row rules as the footer section, applied to
            // content rows.
            if(getContentItemCount()>1){
                if(position == 0){
                    //第一个
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.itemView.setBackgroundResource(R.drawable.menu_item_conner_top_shape);
                }else{
                    if(getContentItemCount()-1 == position){
                        //最后一个
                        holder.lineView.setVisibility(View.GONE);
                        holder.itemView.setBackgroundResource(R.drawable.menu_item_conner_bottom_shape);
                    }else{
                        //中间
                        holder.lineView.setVisibility(View.VISIBLE);
                        holder.itemView.setBackgroundResource(R.drawable.menu_item_empty_shape);
                    }
                }
            }else{
                holder.lineView.setVisibility(View.GONE);
                holder.itemView.setBackgroundResource(R.drawable.menu_item_shape);
            }
        }
    }

    /**
     * Footer and content holders bind the same two ids from the same layout and differ only in
     * which section creates them.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.menu_item_text)
        TextView titleText;
        @Bind(R.id.menu_item_line)
        View lineView;
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.menu_item_text)
        TextView titleText;
        @Bind(R.id.menu_item_line)
        View lineView;
        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
