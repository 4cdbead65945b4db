/*
 * Shows a MidierProfile as a fixed-height row with a rounded logo and a name. Tapping the row
 * opens an in-app link built from the profile's mid. createViewHolder sizes the row to full width
 * and 50 dp high. bindViewHolder checks holder, context and data, then loads the logo, sets the
 * name and attaches the click handler.
 */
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
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class ShuoShuoMidierCell extends RVBaseCell<MidierProfile> {

    /**
     * One option object is built per cell and reused on every bind; the corner radius is 4 dp in
     * pixels, e.g. density 3 gives 12 px.
     */
    ImageLoaderWrapper.DisplayOption displayOption = new ImageLoaderWrapper
            .DisplayOption().setCornerRadius(Math.round(LandaRioApplication.density * 4));

    public ShuoShuoMidierCell(MidierProfile midierProfile) {
        super(midierProfile);
    }

    @Override
    public int getItemViewType() {
        return 27;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int type) {
        View convertView = View.inflate(parent.getContext(), R.layout.cell_shuoshuo_midier_layout, null);
        RVBaseViewHolder baseViewHolder = new RVBaseViewHolder(convertView);
        // 50 dp is converted to pixels and rounded; at density 2.75 this is 137.5, which rounds to
        // 138.
        int height = Math.round(LandaRioApplication.density * 50);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, height);
        baseViewHolder.itemView.setLayoutParams(params);
        return baseViewHolder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder == null
                || holder.itemView == null) {
            return;
        }
        final Context context = holder.itemView.getContext();
        if (context == null
                || data == null) {
            return;
        }

        ImageView logo = holder.findImageView(R.id.midier_icon_img);
        TextView nameText = holder.findTextView(R.id.midier_name_text);

        ImageLoaderFactory.getInstance().init(context)
                .display(logo, data.logo, displayOption);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scheme and host are fixed and only the id part varies; it is read from
                // data.mid at tap time, not at bind time.
                String midierUrl = "landario://midier?id=" + data.mid;
                TransferHelper.openLink(context, midierUrl);
            }
        });
        nameText.setText(data.name);
    }
}
