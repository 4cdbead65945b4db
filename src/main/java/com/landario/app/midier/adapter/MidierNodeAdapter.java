/*
 * Shows a single-choice list of categories, highlighting the selected row with a white background
 * and a visible line view while other rows stay transparent with the line hidden. selectedPosition
 * starts at 0 and is read on every bind. A click stores the clicked position and then forwards it
 * to the listener given through setItemClickListener. The click handler requests no rebind itself,
 * so the highlight moves only when rows are bound again.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.midier.modle.MidierCategoryBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class MidierNodeAdapter extends HeaderFooterRecyclerViewAdapter<Object, MidierCategoryBean, Object> {

    /**
     * A content-list index, where 0 marks the first row as selected before any click, and a value
     * outside the list highlights no row.
     */
    private int selectedPosition = 0;
    private MidierNodeItemClickListener itemClickListener;

    public MidierNodeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The row height: 70 dp, for example 210 px at density 3.
        int rowHeightInPx = Math.round(70 * LandaRioApplication.density);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, rowHeightInPx);
        View contentView = View.inflate(mContext, R.layout.midier_node_item_layout, null);

        ContentHolder holder = new ContentHolder(contentView);

        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentHolder) {
            bindContentHolder((ContentHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void bindContentHolder(final ContentHolder holder, final int position) {
        final MidierCategoryBean bean = mContentList.get(position);

        // Both branches set the background and the line view, because holders are reused and would
        // otherwise keep an earlier row's highlight.
        if(selectedPosition == position){
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.lineView.setVisibility(View.VISIBLE);
        }
        else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.lineView.setVisibility(View.GONE);
        }

        holder.nameText.setText(bean.nodename);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the callback, so a listener that refreshes the
                // list sees the new row highlighted.
                selectedPosition = position;

                // A missing listener still updates the selection.
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    static class ContentHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.midier_node_line_view)
        View lineView;

        @Bind(R.id.midier_node_name_text)
        TextView nameText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passing null stops click callbacks, and the selection is still recorded.
     */
    public void setItemClickListener(MidierNodeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface MidierNodeItemClickListener {
        void onItemClick(View clickedView, int position);
    }
}
