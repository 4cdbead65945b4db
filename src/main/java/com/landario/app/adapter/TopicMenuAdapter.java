/*
 * Lists menu entries in a ListView-style adapter, one 40-density-pixel row per MenuBean,
 * highlighting the row at selectedPosition and forwarding row taps to an
 * AdapterView.OnItemClickListener. getItemView inflates or reuses a row with its ViewHolder, then
 * bindView sets title colour, icon, divider and click handling. setSelectedPosition redraws all
 * rows through notifyDataSetChanged.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.bean.MenuBean;

public class TopicMenuAdapter extends AdapterBase<MenuBean> {

    /**
     * -1 matches no row, so no title is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * 0 means the default row layout is inflated instead.
     */
    private int layoutResId;

    public TopicMenuAdapter(Context context) {
        this(context, 0);
    }

    public TopicMenuAdapter(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    class ViewHolder {
        @Bind(R.id.topic_menu_item_image)
        ImageView icon;
        @Bind(R.id.topic_menu_item_title)
        TextView title;
        @Bind(R.id.line)
        View divider;
        View rootView;

        public ViewHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context,
                    layoutResId == 0 ? R.layout.topic_menu_item_layout : layoutResId, null);
            holder = new ViewHolder(convertView);
            // The holder is kept in the view's tag so a reused convertView can skip the view
            // lookups.
            convertView.setTag(holder);
            // Row height is 40 density-scaled pixels, rounded; at density 3.0 that is 120 px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Math.round(40 * LandaRioApplication.density)));
        } else
            holder = (ViewHolder) convertView.getTag();

        bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, final int position) {
        // A null entry leaves the title and icon as the reused row last showed them.
        MenuBean bean = items.get(position);
        if (bean != null) {
            holder.title.setText(bean.title);
            if (selectedPosition == position)
                holder.title.setTextColor(context.getResources().getColor(R.color.color_ff6464));
            else
                holder.title.setTextColor(context.getResources().getColor(R.color.color_323232));

            if (bean.iconResId > 0) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(bean.iconResId);

                // Selected state sets the icon's look only for the two collect titles; for any
                // other title it stays as the reused row had it.
                if(context.getString(R.string.collected).equals(bean.title)) {
                    holder.icon.setSelected(true);
                } else if (context.getString(R.string.collect).equals(bean.title)) {
                    holder.icon.setSelected(false);
                }
            }
            else
                holder.icon.setVisibility(View.GONE);
        }
        // Hides the divider under the final row only.
        if (position == getCount() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);

        // The listener receives a null parent and the row position as both position and id.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(null, v, position, position);
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        itemClickListener = l;
    }
}
