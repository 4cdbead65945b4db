/*
 * Shows one shop in a fixed 72dp row with its avatar, name, an optional credit badge and an
 * optional service icon, and opens the shop through an app link on tap. bindViewHolder returns
 * early when the context or the ShopInfoEntity is null, leaving the row as last bound.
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
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class ShopCell extends RVBaseCell<ShopInfoEntity> {

    public ShopCell(ShopInfoEntity data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 19;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.cell_shop_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        // Height in pixels from the app-wide density, e.g. 72 × 3 = 216 px; it is set explicitly
        // because the inflate had no parent to supply the XML params.
        int height = Math.round(72 * LandaRioApplication.density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, height);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        if(context == null || data == null) return;
        ImageView avatarImg = holder.findImageView(R.id.head_img);
        TextView nameText = holder.findTextView(R.id.usr_name_text);
        ImageView choujianView = holder.findImageView(R.id.icon_choujian_img);
        CreditView creditView = (CreditView) holder.findView(R.id.mic_auction_detail_credit);
        ImageLoaderFactory.getInstance().init(context)
                .display(avatarImg, data.avatar, ImageLoaderWrapper.DisplayOption.thumbnailOption());
        nameText.setText(data.shopname);
        // Only a positive credit level shows the badge; zero or below hides it. Both branches set
        // the visibility, so a reused row never keeps the previous shop's state.
        if(data.creditLv > 0) {
            creditView.setVisibility(View.VISIBLE);
            creditView.setLevel(data.creditLv);
        } else {
            creditView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "landario://shop?id=" + data.uid;
                TransferHelper.openLink(context, url);
            }
        });
        // A null service block hides the icon, the same as a false choujian flag.
        if (data.service != null) {
            choujianView.setVisibility(data.service.choujian ? View.VISIBLE : View.GONE);
        } else {
            choujianView.setVisibility(View.GONE);
        }
    }
}
