/*
 * Shows a fixed-height section header row titled with the cell's string. The row is 35 dp tall,
 * which is 105 px at density 3.0.
 */
package com.landario.app.cell;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

public class GuanDianHeadCell extends RVBaseCell<String> {

    public GuanDianHeadCell(String data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 24;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.cell_guandian_head_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        int tabHeight = Math.round(35 * LandaRioApplication.density);
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, tabHeight);
        holder.itemView.setLayoutParams(param);

        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            holder.itemView.clearFocus();
            TextView headTitleTextView = holder.findTextView(R.id.guandian_title_text);
            // When the string is null, the title is not touched, so a recycled holder keeps its
            // previous text.
            if (data != null) {
                headTitleTextView.setText(data);
            }
        }
    }

}
