/*
 * Renders either a plain String or a MenuBean in one TextView row, choosing the style from the
 * data's runtime type. A String gets a normal-weight header style with default colors. A MenuBean
 * gets a bold title on white, with a top margin when its type is "show". Both branches reset every
 * property they touch, because a recycled holder may still carry the other branch's style. Data of
 * any other type leaves the view as it was.
 */
package com.landario.app.cell;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.LandaRioApplication;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

public class TextCell extends RVBaseCell<Object> {
    public TextCell(Object object) {
        super(object);
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int type) {
        // The TextView is itself the item view, which lets bindViewHolder cast itemView straight
        // to TextView.
        TextView convertView = new TextView(parent.getContext());
        RVBaseViewHolder baseViewHolder = new RVBaseViewHolder(convertView);
        RecyclerView.LayoutParams params
                = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        baseViewHolder.itemView.setLayoutParams(params);
        return baseViewHolder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder == null
                || data == null) {
            return;
        }

        if (data instanceof String) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The 40 dp row height is set by editing the existing params in place, e.g. 120 px at
            // density 3.
            params.height = Math.round(LandaRioApplication.density * 40);
            TextView textView = (TextView) holder.itemView;
            params.topMargin = 0;
            params.bottomMargin = 0;
            textView.setTextSize(13);
            textView.setLines(1);
            textView.getPaint().setFakeBoldText(false);
            // Resource 0 clears any white background left by an earlier MenuBean bind.
            textView.setBackgroundResource(0);
            // A throwaway TextView supplies the default text colors, undoing the fixed color the
            // MenuBean branch sets.
            textView.setTextColor(new TextView(textView.getContext()).getTextColors());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(Math.round(LandaRioApplication.density * 15), 0, 0, 0);
            textView.setText((String) data);
        } else if (data instanceof MenuBean) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.height = Math.round(LandaRioApplication.density * 40);
            // Only a type of exactly "show" adds a 10 dp gap above the row; any other value,
            // including null, sets the top margin back to 0.
            if (((MenuBean) data).type != null && "show".equals(((MenuBean) data).type)) {
                params.topMargin = Math.round(LandaRioApplication.density * 10);
            } else {
                params.topMargin = 0;
            }
            // This leaves a 0.7 dp gap below each menu row; at density 3 that is 2.1, rounded to 2
            // px.
            params.bottomMargin = Math.round(LandaRioApplication.density * 0.7f);
            TextView textView = (TextView) holder.itemView;
            textView.setTextSize(15);
            textView.setLines(1);
            textView.getPaint().setFakeBoldText(true);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.parseColor("#323232"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(Math.round(LandaRioApplication.density * 15), 0, 0, 0);
            textView.setText(((MenuBean) data).title);
        }
    }
}
