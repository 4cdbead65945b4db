/*
 * Feeds a bottom menu list from two parts of the header/footer adapter, content items and footer
 * items. Both parts use the same row layout and bindItem, which styles each row by its place
 * within its own part. Rows are sized in code from the screen density, and footers get extra
 * vertical margins to sit apart. Each row's click passes its MenuBean to the listener set through
 * setListener.
 */
package com.landario.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.library.R;
import com.landario.library.base.BaseApplication;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.MenuBean;

import java.util.List;

/**
 * Bottom menu: the content items form one rounded group and the footer items (e.g. cancel)
 * another below it. A tap reports the item to the listener.
 */
public class MenuAdapter extends HeaderFooterRecyclerViewAdapter<MenuBean, MenuBean, MenuBean> {

    public interface MenuItemClickListener {
        void onItemClick(MenuBean bean);
    }

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after the rows appear
     * still gets clicks. While it is null, taps do nothing.
     */
    private MenuItemClickListener listener;

    public MenuAdapter(Context context) {
        super(context);
    }

    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        // Content rows are 50dp tall with side margins only, so they join into one block.
        return createHolder(false);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
        // Footer rows are set 10dp apart from the content block and from the bottom.
        return createHolder(true);
    }

    private RecyclerView.ViewHolder createHolder(boolean footer) {
        // Inflated with no parent, so the layout's root params are not applied; the params below
        // supply width, height and margins instead.
        View view = View.inflate(mContext, R.layout.wenwan_menu_item_layout, null);
        // Height is 50dp in pixels, rounded. At density 3 that is 150px, with 30px side margins.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, Math.round(50 * BaseApplication.density));
        params.leftMargin = Math.round(BaseApplication.density * 10);
        params.rightMargin = Math.round(BaseApplication.density * 10);
        if (footer) {
            params.topMargin = Math.round(BaseApplication.density * 10);
            params.bottomMargin = Math.round(BaseApplication.density * 10);
        }
        view.setLayoutParams(params);
        return new MenuViewHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder headerViewHolder, int position) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder contentViewHolder, int position) {
        // Content and footer each pass their own list, so rounding and dividers are worked out
        // inside each part. The last content row is bottom-rounded even when footers follow.
        bindItem((MenuViewHolder) contentViewHolder, mContentList, position);
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {
        bindItem((MenuViewHolder) footerViewHolder, mFooterList, position);
    }

    /**
     * With several items the first is top-rounded with a divider, the last bottom-rounded without
     * one and the middle ones square with a divider; a lone item is fully rounded.
     */
    private void bindItem(MenuViewHolder holder, List<MenuBean> list, int position) {
        final MenuBean bean = list.get(position);
        holder.titleText.setText(bean.title);
        holder.titleText.setTextSize(bean.textSize);
        holder.titleText.setTextColor(bean.textColor);
        // The icon goes left of the title, and an iconResId of 0 gives no icon.
        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(bean.iconResId, 0, 0, 0);
        // A new listener is set on each bind, so a recycled row reports the bean it now shows, not
        // the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        int count = list.size();
        // Example with three items: position 0 gets the top shape and a divider, 1 the square
        // shape and a divider, and 2 the bottom shape with no divider.
        if (count > 1) {
            if (position == 0) {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundResource(R.drawable.menu_item_conner_top_shape);
            } else if (position == count - 1) {
                holder.lineView.setVisibility(View.GONE);
                holder.itemView.setBackgroundResource(R.drawable.menu_item_conner_bottom_shape);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundResource(R.drawable.menu_item_empty_shape);
            }
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.drawable.menu_item_shape);
        }
    }

    /**
     * Looks up the title and divider views once per row, so binding does not search the layout
     * again.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View lineView;

        MenuViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.menu_item_text);
            lineView = itemView.findViewById(R.id.menu_item_line);
        }
    }
}
