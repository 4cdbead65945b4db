/*
 * Shows the cell's string as the label of a 50 dp row and passes taps on the whole row to an
 * optional OnClickListener set through setClickListener. The listener is read when the tap
 * happens, so it can be set before or after binding.
 */
package com.landario.app.cell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

public class LookMoreCell extends RVBaseCell<String> {

    /**
     * While this is null, taps on the row are ignored.
     */
    OnClickListener clickListener;

    public LookMoreCell(String data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 21;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.cell_look_more_text, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        int height = Math.round(50 * LandaRioApplication.density);
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        holder.itemView.setLayoutParams(param);

        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // When the context or the data is null, neither a handler nor text is set, so a recycled
        // row keeps what it showed before.
        if (context != null && data != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });

            TextView titleTextView = holder.findTextView(R.id.cell_look_more_text);
            titleTextView.setText(data);
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Lets callers react to the tap without knowing which row or string produced it.
     */
    public interface OnClickListener {
        void onClick(View v);
    }
}
