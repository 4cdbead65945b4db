package com.landario.app.cell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.utils.NumberUtils;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class MidierCell extends RVBaseCell<MidierProfile> {

    public MidierCell(MidierProfile data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 20;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.cell_midier_layout, null);

        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        int itemHeight = Math.round(72 * LandaRioApplication.density);
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, itemHeight);
        holder.itemView.setLayoutParams(param);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        if (context != null && data != null) {
            ImageView headIconImageView = holder.findImageView(R.id.midier_head_icon_img);
            TextView nameTextView = holder.findTextView(R.id.midier_name_text);
            TextView joinPersonNumTextView = holder.findTextView(R.id.midier_pepople_num_text);
            TextView topicNumTextView = holder.findTextView(R.id.midier_topic_num_text);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link carries only the mid, so the screen it opens has to load everything
                    // else itself.
                    String url = "landario://midier?id=" + data.mid;
                    TransferHelper.openLink(context, url);
                }
            });

            ImageLoaderFactory.getInstance().init(context).display(headIconImageView, data.logo, ImageLoaderWrapper.DisplayOption.defaultOption());
            nameTextView.setText(data.name);
            setFormattedCount(topicNumTextView, data.topics);
            setFormattedCount(joinPersonNumTextView, data.members);
        }
    }

    /**
     * Parses the count and, for values of 10000 or more, shows NumberUtils.divide(num, 10000)
     * followed by "万", the unit for ten thousand. For example, "25000" is shown as divide(25000,
     * 10000) plus "万", while "9999" is shown unchanged.
     */
    private void setFormattedCount(TextView textView, String numStr) {
        try {
            int num = Integer.valueOf(numStr).intValue();
            if (num >= 10000) {
                textView.setText(NumberUtils.divide(num, 10000) + "万");
            } else {
                textView.setText(numStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(numStr);
        }

    }
}
