/*
 * Shows ModuleBean items as fixed-size cards, each with a rounded background image and a title,
 * that open the module's url when tapped. Card sizes come from the screen width held by
 * LandaRioApplication when each card view is created. The header list only marks emptiness:
 * refreshContentList puts one placeholder object in it when the content is empty, and every append
 * through appendModule clears it again. Header and footer creation and binding do nothing here.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.utils.GlideRoundTransform;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;

import java.util.List;

public class AuctionTemplete18Adapter extends HeaderFooterRecyclerViewAdapter {

    /**
     * 构造方法
     *
     * @param context
     */
    public AuctionTemplete18Adapter(Context context) {
        super(context);
    }

    @Override
    public void refreshContentList(List contentList) {
        // Runs the superclass refresh first and only then inspects mContentList, so the header
        // decision follows the list as it stands after that call.
        super.refreshContentList(contentList);
        // An empty content list leaves exactly one placeholder in mHeaderList, and a non-empty one
        // leaves it empty.
        if (Tools.isListEmpty(mContentList)) {
            Object object = new Object();
            mHeaderList.clear();
            mHeaderList.add(object);
        } else {
            mHeaderList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the empty-list placeholder, then calls the superclass append directly; calling the
     * overridden appendItemDataToContentTopList here would recurse back into this method.
     */
    public void appendModule(ModuleBean moduleBean) {
        mHeaderList.clear();
        super.appendItemDataToContentTopList(moduleBean);
    }

    @Override
    public void appendItemDataToContentTopList(Object data) {
        appendModule((ModuleBean) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.auction_templete_18_item, null);
        ContentHolder contentHolder = new ContentHolder(view);
        // Card height is 19/75 of the screen width and card width is 29/75 of it; a 750 px screen
        // gives 190 by 290 px.
        int height = Math.round(19f * LandaRioApplication.screenWidth / 75f);
        int width = Math.round(1f * LandaRioApplication.screenWidth / 75f * 29f);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
        // Ten density-independent pixels of left margin, for example 20 px at density 2.
        params.leftMargin = Math.round(10f * LandaRioApplication.density);
        contentHolder.itemView.setLayoutParams(params);
        return contentHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentHolder) {
            final ContentHolder contentHolder = (ContentHolder) holder;
            final ModuleBean module = (ModuleBean) mContentList.get(position);
            if (module != null) {
                if (!TextUtils.isEmpty(module.title)) {
                    contentHolder.nameText.setText(module.title);
                }
                // The float overload takes scaled pixels, so the title is set to 13 sp on every
                // bind.
                contentHolder.nameText.setTextSize(13f);
                if (!TextUtils.isEmpty(module.img)) {
                    // The image load only happens when the module has an image.
                    Glide.with(mContext)
                            .load(module.img)
                            .transform(new GlideRoundTransform(mContext, 10))
                            .into(contentHolder.bgImage);
                } else {
                    // Without an image, any pending load into the recycled view is cancelled and
                    // its image cleared, so a previous card's picture does not stay.
                    Glide.clear(contentHolder.bgImage);
                }

                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransferHelper.openLink(mContext, module.url);
                    }
                });
            }
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.subject_item_bg_img)
        ImageView bgImage;

        @Bind(R.id.subject_item_name_text)
        TextView nameText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
