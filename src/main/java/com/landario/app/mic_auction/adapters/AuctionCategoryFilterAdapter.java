/*
 * Shows a single-choice list of MenuBean titles in 45dp rows and marks the row at selectedPosition
 * with a selected title and a visible check image. A tap records the position and passes the menu
 * to the listener. setSelectedPosition moves the mark and rebinds every row.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.MenuBean;

public class AuctionCategoryFilterAdapter extends HeaderFooterRecyclerViewAdapter<Object,MenuBean,Object> {

    private AuctionFilterItemClickListener itemClickListener;
    /**
     * Index into mContentList; 0 marks the first row until it is set otherwise.
     */
    private int selectedPosition=0;

    public AuctionCategoryFilterAdapter(Context context){
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int i) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int i) {
        View view= View.inflate(mContext,R.layout.auction_category_filter_item_layout,null);
        final ContentHolder holder=new ContentHolder(view);
        int height= Math.round(45* LandaRioApplication.density);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int i) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {}

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof ContentHolder){
            final ContentHolder holder=(ContentHolder)viewHolder;
            final MenuBean menu=mContentList.get(position);
            holder.titleText.setText(menu.title);
            // Both the selected state and the check visibility are set on every bind, so a
            // recycled row loses any old mark.
            holder.titleText.setSelected(selectedPosition==position);
            holder.checkImg.setVisibility(selectedPosition==position?View.VISIBLE:View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The click does not refresh rows by itself; setSelectedPosition is what moves
                    // the mark on screen.
                    selectedPosition=position;
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(v,menu);
                    }
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {}

    public interface AuctionFilterItemClickListener{
        void onItemClick(View v,MenuBean menu);
    }

    public void setItemClickListener(AuctionFilterItemClickListener listener){
        itemClickListener=listener;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Finds its two views with findViewById instead of ButterKnife, so no view binder is involved.
     */
    class ContentHolder extends RecyclerView.ViewHolder{
        ImageView checkImg;
        TextView titleText;
        public ContentHolder(View itemView) {
            super(itemView);
            titleText=(TextView)itemView.findViewById(R.id.auction_item_text);
            checkImg=(ImageView)itemView.findViewById(R.id.auction_gou_img);
        }
    }
}
