/*
 * Inflates the shop item layout and binds its head image, name text, CreditView and image grid
 * through ButterKnife. Nothing in this holder fills those views, so callers set their contents
 * through the public fields.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.mic_auction.ui.widget.CreditView;

public class AdShopHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.shop_head_img)
    public ImageView headImage;

    @Bind(R.id.shop_name_text)
    public TextView nameText;

    @Bind(R.id.shop_item_credit)
    public CreditView creditView;

    @Bind(R.id.shop_img_layout)
    public GridLayout imageGrid;

    private Context context;

    public AdShopHolder(Context context) {
        // The layout is inflated with no parent, so the root has no layout params of its own.
        super(LayoutInflater.from(context).inflate(R.layout.ad_shop_item_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returns the holder itself so callers can chain calls, as with the other holders' bind
     * methods.
     */
    public AdShopHolder self() {
        return this;
    }

}
