/*
 * Shows followed shops as rows, followed by one load-more footer; no header holder is built. Each
 * row holder fills its fields through the binder. bindShopFollowItem then reads the ShopInfoEntity
 * at that position from mContentList and sets the avatar, name, choice mark, credit level and
 * service icon, and makes the row open that shop. Every footer holder wraps the same LoadMoreView,
 * which is created on first use and reached by callers through getLoadMoreView.
 */
package com.landario.app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.holder.FooterHolder;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.utils.TextViewUtils;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.widget.LoadMoreView;

public class ShopFollowAdapter extends HeaderFooterRecyclerViewAdapter<Object, ShopInfoEntity, Object> {

    /**
     * Created lazily by onCreateFooterItemViewHolder and then reused, so getLoadMoreView returns
     * null until a footer holder has been created.
     */
    private LoadMoreView mLoadMoreView;

    public ShopFollowAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterItemCount() {
        // One footer row is reported for the load-more view, whatever the number of shops listed.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null parent gives the root no layout params, so full width and
        // wrapped height are set explicitly on the item view.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(mContext, R.layout.shop_follow_item_layout, null);
        ShopFollowHolder shopFollowHolder = new ShopFollowHolder(view);
        shopFollowHolder.itemView.setLayoutParams(layoutParams);
        return shopFollowHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        if (null == mLoadMoreView) {
            mLoadMoreView = new LoadMoreView(mContext);
        }
        return new FooterHolder(mLoadMoreView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopFollowHolder){
            bindShopFollowItem((ShopFollowHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    class ShopFollowHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.usr_name_text)
        TextView nameText;
        @Bind(R.id.icon_choujian_img)
        ImageView choujianImg;
        @Bind(R.id.mic_auction_detail_credit)
        CreditView creditView;

        public ShopFollowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void bindShopFollowItem(ShopFollowHolder holder, int position) {
        final ShopInfoEntity shopInfo = mContentList.get(position);
        if (null != shopInfo) {
            mImageLoaderWrapper.init(mContext).display(holder.headImg, shopInfo.avatar,
                    ImageLoaderWrapper.DisplayOption.avatarOption());
            // Only the exact string "1" shows the choice mark. Any other value, or null, clears
            // all compound drawables so a recycled row does not keep an earlier mark.
            if (shopInfo.choice != null && shopInfo.choice.equals("1")) {
                TextViewUtils.setChoiceDrawable(holder.nameText);
            } else {
                TextViewUtils.setDrawables(holder.nameText, 0, 0, 0, 0);
            }
            holder.nameText.setText(shopInfo.shopname);
            // A level of zero or below hides the credit view; for example, creditLv 3 shows it and
            // sets level 3.
            if (shopInfo.creditLv > 0) {
                holder.creditView.setVisibility(View.VISIBLE);
                holder.creditView.setLevel(shopInfo.creditLv);
            } else {
                holder.creditView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "landario://shop?id=" + shopInfo.uid;
                    TransferHelper.openLink(mContext, url);
                }
            });
            // The service icon shows only when service exists and its choujian flag is true; a
            // null service hides it as well.
            if (shopInfo.service != null){
                holder.choujianImg.setVisibility(shopInfo.service.choujian?View.VISIBLE:View.GONE);
            }else {
                holder.choujianImg.setVisibility(View.GONE);
            }
        }

    }

    public LoadMoreView getLoadMoreView() {
        return mLoadMoreView;
    }
}
