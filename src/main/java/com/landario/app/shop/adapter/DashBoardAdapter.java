package com.landario.app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;

public class DashBoardAdapter extends HeaderFooterRecyclerViewAdapter<Object, String, Object> {

    public DashBoardAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Tiles are 65dp tall and one third of the screen wide. On a 1080px-wide screen at density
        // 3, that is 360 by 195px.
        int height = Math.round(LandaRioApplication.density * 65);
        int width = Math.round(LandaRioApplication.screenWidth / 3);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, height);

        View view = View.inflate(mContext, R.layout.dash_board_item_layout, null);

        holder = new ContentHolder(view);


        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ContentHolder) {

            ContentHolder h = (ContentHolder) holder;

            // The value shown comes from the content list. The label comes only from the position,
            // so the list order must match the six cases below.
            String item = mContentList.get(position);

            h.valueText.setText(item);

            // Positions past 5 set no label and keep whatever text the recycled holder had.
            switch (position) {
                case 0:
                    h.nameText.setText("今日收入");
                    break;
                case 1:
                    h.nameText.setText("在售商品");
                    break;
                case 2:
                    h.nameText.setText("待付款");
                    break;
                case 3:
                    h.nameText.setText("待发货");
                    break;
                case 4:
                    h.nameText.setText("待收货");
                    break;
                case 5:
                    h.nameText.setText("退货中");
                    break;
            }

            // The listener captures the position at bind time. For a position past 5, url stays
            // empty and that empty string is passed to TransferHelper.openLink.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";

                    switch (position) {
                        case 0:
                            url = "landario://income";
                            break;
                        case 1:
                            url = "landario://myselllist?type=going";
                            break;
                        case 2:
                            url = "landario://sellorders?id=1";
                            break;
                        case 3:
                            url = "landario://sellorders?id=2";
                            break;
                        case 4:
                            url = "landario://sellorders?id=3";
                            break;
                        case 5:
                            url = "landario://sellorders?id=5";
                            break;
                    }

                    TransferHelper.openLink(mContext, url);
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * DashBoardAdapter$ContentHolder$$ViewBinder.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.dash_board_item_name_text)
        TextView nameText;

        @Bind(R.id.dash_board_item_value_text)
        TextView valueText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
