/*
 * Shows users as square tiles with a circle-cropped avatar, a name and a level badge, and builds
 * no header or footer rows. Each tile is itemSize pixels square with a 10dp right margin, and
 * binding picks the badge background from the parsed numeric level while the label shows the level
 * text as received.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.UserBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * 关注用户购买
 *
 */
public class FriendBuyAdapter extends HeaderFooterRecyclerViewAdapter<Object, UserBean, Object> {

    /**
     * Tile width and height in pixels, given by the caller.
     */
    private int itemSize = 0;

    public FriendBuyAdapter(Context context, int size) {
        super(context);
        this.itemSize = size;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int viewType) {
        View typeView = View.inflate(mContext, R.layout.friend_buy_item_layout, null);
        FriendHolder holder = new FriendHolder(typeView);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
        // E.g. density 3 leaves a 30 px gap after each tile.
        params.rightMargin = Math.round(10 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Content is typed as UserBean and every content holder is a FriendHolder, so both reads
        // hold.
        UserBean bean = mContentList.get(position);
        FriendHolder holder = (FriendHolder) viewHolder;
        ImageLoaderFactory.getInstance().init(mContext).display(holder.headImg, bean.avatar, ImageLoaderWrapper.DisplayOption.defaultOption().setCircleCrop(true));
        holder.nameText.setText(bean.username);

        // A missing or unparseable level string counts as level 0 for the badge.
        int level = 0;
        try {
            level = Integer.valueOf(bean.level);
        } catch (Exception e) {
        }

        // Levels fall into buckets of three (0, 1-3, 4-6, 7-9, 10-12, 13-15), and anything above
        // 15 or negative uses the last badge; e.g. level 8 picks icon_grade_3.
        switch (level) {
            case 0:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_0);
                break;
            case 1:
            case 2:
            case 3:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_1);
                break;
            case 4:
            case 5:
            case 6:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_2);
                break;
            case 7:
            case 8:
            case 9:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_3);
                break;
            case 10:
            case 11:
            case 12:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_4);
                break;
            case 13:
            case 14:
            case 15:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_5);
                break;
            default:
                holder.levelText.setBackgroundResource(R.drawable.icon_grade_6);
                break;
        }
        // The label uses the raw level string, not the parsed number.
        holder.levelText.setText(mContext.getString(R.string.my_user_lv, "" + bean.level));
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * Holder whose avatar, name and level views ButterKnife fills in the constructor.
     */
    class FriendHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_head_img)
        ImageView headImg;
        @Bind(R.id.user_name_text)
        TextView nameText;
        @Bind(R.id.user_level_text)
        TextView levelText;

        public FriendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
