/*
 * Shows search tag results in a list, one text row per SearchTagBean in items, with the bean's
 * type choosing the text colour. getItemView reuses the recycled row when one is passed in and
 * keeps its ViewHolder in the view's tag, then bindItem fills it for the position.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.SearchTagBean;

public class SearchTagResListAdapter extends AdapterBase<SearchTagBean> {

    public SearchTagResListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A row is inflated only when there is nothing to recycle. Its holder is stored in the tag
        // so that later reuse skips the id lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_tag_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(ViewHolder holder, int position) {

        SearchTagBean bean = items.get(position);

        if (bean != null) {
            holder.nameText.setText(bean.name);

            // Type "1" gets color_ff6464, and any other value, null included, gets color_646464.
            // Both branches set a colour so a recycled row never keeps the previous one.
            if ("1".equals(bean.type)) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_ff6464));
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_646464));
            }
        }
    }

    class ViewHolder {

        @Bind(R.id.search_tag_item_layout) LinearLayout layout;
        @Bind(R.id.search_tag_name_text) TextView nameText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
