/*
 * Renders the personal center menu as content rows followed by footer rows, each showing one
 * MenuBean as a 50dp card inset 10dp on both sides. Both sections style a row by its position
 * within its section, so a run of items reads as one rounded group. Each row's tap forwards its
 * action string to the listener set through setItemClickListener. The header section creates no
 * holders.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.MenuBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

/**
 * 个人中心 我的 菜单
 */
public class MenuAdapter extends HeaderFooterRecyclerViewAdapter<MenuBean, MenuBean, MenuBean> {

    /**
     * Optional; taps are dropped while it is null.
     */
    MenuItemClickListener itemClickListener;

    public MenuItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(MenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.wenwan_menu_item_layout, null);
        FooterViewHolder footerViewHolder = new FooterViewHolder(view);
        // 50dp converted with the app's density, e.g. density 3 gives 150 pixels; Math.round keeps
        // fractional densities from truncating.
        int height = Math.round(LandaRioApplication.density*50);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height);
        layoutParams.leftMargin = Math.round(LandaRioApplication.density*10);
        layoutParams.rightMargin = Math.round(LandaRioApplication.density*10);
        // Unlike content rows, footer rows also get 10dp top and bottom margins.
        layoutParams.topMargin = Math.round(LandaRioApplication.density*10);
        layoutParams.bottomMargin = Math.round(LandaRioApplication.density*10);
        footerViewHolder.itemView.setLayoutParams(layoutParams);
        return footerViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.wenwan_menu_item_layout, null);
        ContentViewHolder contentViewHolder = new ContentViewHolder(view);
        int height = Math.round(LandaRioApplication.density*50);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height);
        layoutParams.leftMargin = Math.round(LandaRioApplication.density*10);
        layoutParams.rightMargin = Math.round(LandaRioApplication.density*10);
        contentViewHolder.itemView.setLayoutParams(layoutParams);
        return contentViewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(FooterViewHolder.class.isInstance(holder)){
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
            // position is used as an index into mFooterList and compared with the footer count, so
            // it counts within the footer section only.
            final MenuBean item = mFooterList.get(position);

            // The listener is set on every bind, replacing the one from the holder's previous
            // item.
            footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(item.action);
                    }
                }
            });
            footerViewHolder.titleText.setText(item.title);
            // Only footer titles are drawn fake bold; content rows leave the paint as it is.
            footerViewHolder.titleText.getPaint().setFakeBoldText(true);
            // rounded top / bottom backgrounds for the first and last item of a group
            if(getFooterItemCount() > 1){
                // With 3 items, position 0 gets the top shape and a line, 1 the middle shape and a
                // line, and 2 the bottom shape and no line; a single item gets the plain shape
                // with no line.
                if(position == 0){
                    footerViewHolder.lineView.setVisibility(View.VISIBLE);
                    footerViewHolder.itemView.setBackgroundResource(R.drawable.menu_item_conner_top_shape);
                }else if(getFooterItemCount()-1 == position) {
                    footerViewHolder.lineView.setVisibility(View.GONE);
                    footerViewHolder.itemView.setBackgroundResource(R.drawable.menu_item_conner_bottom_shape);
                }else{
                    footerViewHolder.lineView.setVisibility(View.VISIBLE);
                    footerViewHolder.itemView.setBackgroundResource(R.drawable.menu_item_empty_shape);
                }
            }else{
                footerViewHolder.lineView.setVisibility(View.GONE);
                footerViewHolder.itemView.setBackgroundResource(R.drawable.menu_item_shape);
            }

        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(ContentViewHolder.class.isInstance(holder)){

            ContentViewHolder contentViewHolder = (ContentViewHolder)holder;
            final MenuBean item = mContentList.get(position);
            contentViewHolder.titleText.setText(item.title);
            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(item.action);
                    }
                }
            });
            // Same grouping as footers, counted over the content section; every branch sets both
            // the line and the background so a reused holder keeps nothing from its previous
            // position.
            if(getContentItemCount() > 1){
                if(position == 0){
                    contentViewHolder.lineView.setVisibility(View.VISIBLE);
                    contentViewHolder.itemView.setBackgroundResource(R.drawable.menu_item_conner_top_shape);
                }else if(getContentItemCount()-1 == position) {
                    contentViewHolder.lineView.setVisibility(View.GONE);
                    contentViewHolder.itemView.setBackgroundResource(R.drawable.menu_item_conner_bottom_shape);
                }else{
                    contentViewHolder.lineView.setVisibility(View.VISIBLE);
                    contentViewHolder.itemView.setBackgroundResource(R.drawable.menu_item_empty_shape);
                }
            }else{
                contentViewHolder.lineView.setVisibility(View.GONE);
                contentViewHolder.itemView.setBackgroundResource(R.drawable.menu_item_shape);
            }
        }
    }

    /**
     * ButterKnife fills titleText and lineView from the row view in the constructor, so they are
     * ready before any bind.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.menu_item_text)
        TextView titleText;
        @Bind(R.id.menu_item_line)
        View lineView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    /**
     * Same fields and ids as ContentViewHolder, bound the same way.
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


    /**
     * Receives the tapped item's action string; what the string means is left to the implementer.
     */
    public interface MenuItemClickListener{
        void onItemClick(String action);
    }
}
