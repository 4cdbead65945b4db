/*
 * Lists auction categories in one of two styles chosen by the type string. "all" gives a blank
 * 40dp header spacer and fixed-size selectable cells; any other type gives full-width 60dp rows
 * with a divider line. selectedPosition, showArrow, selectionEnabled and forceEnabled are read on
 * each bind, and every public setter except setItemClickListener calls notifyDataSetChanged so all
 * rows rebind with the new value. Clicks record the position and pass the bean to the registered
 * listener.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class AuctionCategoryAdapter extends HeaderFooterRecyclerViewAdapter<Object,AuctionCategoryBean,Object> {

    AuctionCategoryItemClickListener itemClickListener;
    /**
     * Index into mContentList. Starting at 0 means the first category is highlighted until another
     * one is chosen.
     */
    private int selectedPosition=0;
    private String type;
    private boolean showArrow;
    private boolean selectionEnabled;
    private boolean forceEnabled;

    public AuctionCategoryAdapter(Context context,String type,boolean showArrow){
        super(context);
        this.type=type;
        this.showArrow=showArrow;
    }

    public AuctionCategoryAdapter(Context context,String type){
        this(context,type,false);
    }

    @Override
    protected int getHeaderItemCount() {
        // Only the "all" style has a header, and that header is the empty spacer built below.
        return "all".equals(type)?1:0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int i) {
        View view=new View(mContext);
        int height=Math.round(40*LandaRioApplication.density);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height);
        view.setLayoutParams(params);
        return new ItemHeadHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int i) {
        View view= View.inflate(mContext,R.layout.auction_category_item_layout,null);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if("all".equals(type)){
            params.bottomMargin= Math.round(10*LandaRioApplication.density);
        }
        view.setLayoutParams(params);
        return new ItemViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int i) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {}

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof ItemViewHolder){
            final ItemViewHolder holder=(ItemViewHolder)viewHolder;
            final AuctionCategoryBean bean=mContentList.get(position);
            // The text view's RelativeLayout params are edited in place and then set back on the
            // view.
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) holder.categoryText.getLayoutParams();
            if("all".equals(type)){
                params.width=Math.round(130*LandaRioApplication.density);
                params.height=Math.round(35*LandaRioApplication.density);
                holder.categoryText.setBackgroundResource(R.drawable.auction_category_item_selector);
                // The selected state, drawn by the selector background, marks the row whose
                // position equals selectedPosition.
                holder.categoryText.setSelected(position==selectedPosition);
                holder.lineView.setVisibility(View.GONE);
                holder.categoryText.setLayoutParams(params);
            }else {
                params.leftMargin=Math.round(10*LandaRioApplication.density);
                params.height=Math.round(60*LandaRioApplication.density);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // 18dp of padding above and below leaves 24dp for the text in a 60dp row.
                int paddingVertical=Math.round(18*LandaRioApplication.density);
                holder.categoryText.setPadding(0,paddingVertical,0,paddingVertical);
                holder.categoryText.setLayoutParams(params);

                holder.lineView.setVisibility(View.VISIBLE);
            }
            // When selection mode is off, the arrow follows showArrow alone and the enabled state
            // is left unchanged.
            holder.arrowImg.setVisibility(showArrow?View.VISIBLE : View.GONE);
            holder.categoryText.setText(bean.name);

            if(selectionEnabled){
                // forceEnabled overrides bean.allowSelect and enables every row. Otherwise a row
                // with allowSelect false is disabled, and its arrow is hidden even when showArrow
                // is set.
                if(forceEnabled){
                    holder.arrowImg.setVisibility(showArrow?View.VISIBLE:View.GONE);
                    holder.categoryText.setEnabled(true);
                }else{
                    holder.arrowImg.setVisibility(showArrow&&bean.allowSelect?View.VISIBLE:View.GONE);
                    holder.categoryText.setEnabled(bean.allowSelect);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only records the position and notifies the listener. Highlights
                    // change when rows are next bound, for example after setSelectedPosition.
                    selectedPosition=position;
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(v,bean);
                    }
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {}

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.auction_category_item_text)
        TextView categoryText;
        @Bind(R.id.auction_category_line_view)
        View lineView;
        @Bind(R.id.auction_arrow_img)
        ImageView arrowImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Wraps the bare spacer view of the "all" header; nothing is bound to it.
     */
    class ItemHeadHolder extends RecyclerView.ViewHolder{

        public ItemHeadHolder(View itemView) {
            super(itemView);
        }
    }


    public interface AuctionCategoryItemClickListener{
        void onItemClick(View v, AuctionCategoryBean bean);
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        notifyDataSetChanged();
    }

    public void setForceEnabled(boolean forceEnabled){
        this.forceEnabled=forceEnabled;
        notifyDataSetChanged();
    }

    public void setShowArrow(boolean showArrow){
        this.showArrow=showArrow;
        notifyDataSetChanged();
    }

    public void setSelectionEnabled(boolean selectionEnabled){
        this.selectionEnabled=selectionEnabled;
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight back to the first category rather than clearing it, because 0 is also
     * the starting value.
     */
    public void clearSelection(){
        selectedPosition=0;
        notifyDataSetChanged();
    }

    public void setItemClickListener(AuctionCategoryItemClickListener listener){
        itemClickListener=listener;
    }
}
