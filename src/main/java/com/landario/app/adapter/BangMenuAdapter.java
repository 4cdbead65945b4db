/*
 * Shows a list of BoardBean boards as a single-choice RecyclerView menu with no header or footer
 * rows. Each content row shows the board name and marks the row whose bid equals selectedBid by
 * selecting the item view and showing the left image. Tapping a row stores its bid and rebinds
 * every row so the old mark clears. It then reports the tap to onItemClickListener.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.BoardBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class BangMenuAdapter extends HeaderFooterRecyclerViewAdapter<Object, BoardBean, Object> {

    /**
     * Bid of the marked board. Binding calls equals on it, so it must be non-null whenever content
     * rows bind, via setSelectedBid or an earlier tap.
     */
    private String selectedBid;

    public BangMenuAdapter(Context context) {
        super(context);
    }

    /**
     * The header and footer hooks return no holder and bind nothing; only content rows are built
     * here.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without a parent, so the layout root's own size params are dropped.
        // The params set below supply width and height instead.
        View layout = View.inflate(mContext, R.layout.bang_menu_item_layout, null);
        ContentViewHolder holder = new ContentViewHolder(layout);

        // Fixed 40 dp row height converted to pixels, e.g. a density of 3.0 gives 120 px, with the
        // width filling the list.
        int itemHeight = Math.round(40 * LandaRioApplication.density);
        RecyclerView.LayoutParams itemViewParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight);
        holder.itemView.setLayoutParams(itemViewParams);
        return holder;
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only ContentViewHolder rows are bound; any other holder is left untouched.
        if (ContentViewHolder.class.isInstance(holder)) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            final BoardBean board = mContentList.get(position);
            // A null board returns early, so a recycled row keeps whatever it showed before.
            if(board == null) return;

            contentHolder.textView.setText(board.name);
            contentHolder.itemView.setSelected(selectedBid.equals(board.bid));
            contentHolder.leftImage.setVisibility(selectedBid.equals(board.bid) ? View.VISIBLE : View.INVISIBLE);
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedBid = board.bid;
                    // A full refresh makes the previously marked row rebind too, so it loses its
                    // selection and image.
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        // Reports the position captured at bind time, with 0 passed as the third
                        // argument.
                        onItemClickListener.onItemClick(contentHolder.itemView, position, 0);
                    }
                }
            });
        }
    }

    public String getSelectedBid() {
        return selectedBid;
    }

    public void setSelectedBid(String selectedBid) {
        this.selectedBid = selectedBid;
    }

    /**
     * The two fields are filled by ButterKnife.bind through the binder class for this holder.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.bang_menu_item_image)
        ImageView leftImage;
        @Bind(R.id.bang_menu_item_text)
        TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
