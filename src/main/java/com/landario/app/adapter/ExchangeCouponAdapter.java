/*
 * Builds a coupon-exchange list: a header row shows an AvailableCouponBean's description and point
 * total with two share buttons, followed by one card per InviteCouponBean with its name, amount
 * and required points and an exchange button. The base adapter decides which section a position
 * falls in and calls the matching create and bind methods; footers are not used. Taps are
 * forwarded to the share or exchange listener, which is read at tap time, so it can be set after
 * binding. Card margins are adjusted per position at bind time, which relies on the
 * RecyclerView.LayoutParams installed when the card was created.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AvailableCouponBean;
import com.landario.app.bean.InviteCouponBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

/**
 *
 * 兑换优惠券
 *
 * @title ExchangeCouponAdapter
 */
public class ExchangeCouponAdapter extends HeaderFooterRecyclerViewAdapter<AvailableCouponBean, InviteCouponBean, Object> {

    /**
     * Both listeners may stay null; each tap handler checks for null before calling.
     */
    private OnShareClickListener shareClickListener;
    private OnExchangeClickListener exchangeClickListener;

    public ExchangeCouponAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = View.inflate(mContext, R.layout.exchange_coupon_head_layout, null);
        HeadHolder headHolder = new HeadHolder(contentView);
        return headHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = View.inflate(mContext, R.layout.exchange_coupon_item_layout, null);
        ContentHolder contentHolder = new ContentHolder(contentView);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Cards are a fixed 115 density-scaled units tall with 15-unit side margins, e.g. density
        // 2.0 gives a 230 px height and 30 px margins; the WRAP_CONTENT height passed above is
        // overwritten.
        layoutParams.height = Math.round(LandaRioApplication.density * 115);
        layoutParams.leftMargin = Math.round(LandaRioApplication.density * 15);
        layoutParams.rightMargin = Math.round(LandaRioApplication.density * 15);
        // bindContentHolder later casts these params back to RecyclerView.LayoutParams and edits
        // them, so a card view must keep params of this type.
        contentView.setLayoutParams(layoutParams);
        return contentHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (HeadHolder.class.isInstance(holder)) {
            bindHeadHolder((HeadHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ContentHolder.class.isInstance(holder)) {
            bindContentHolder((ContentHolder) holder, position);
        }
    }

    /**
     * 绑定HeadHold
     *
     * @param headHolder
     * @param position
     */
    private void bindHeadHolder(HeadHolder headHolder, int position) {
        // A null bean at this position leaves the header's texts and click handlers as they were.
        AvailableCouponBean couponBean = mHeaderList.get(position);
        if (couponBean != null) {
            headHolder.desText.setText(couponBean.desc);
            // Concatenating with an empty string turns the value into a String, so the TextView
            // shows it as text.
            headHolder.numText.setText(couponBean.mypoints + "");
            // wechatFText reports share type 1, and wechatText below reports type 0.
            headHolder.wechatFText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareClickListener != null) {
                        shareClickListener.onShareClick(1);
                    }
                }
            });
            headHolder.wechatText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareClickListener != null) {
                        shareClickListener.onShareClick(0);
                    }
                }
            });
        }
    }

    /**
     * 绑定ContentHolder
     *
     * @param contentHolder
     * @param position
     */
    private void bindContentHolder(ContentHolder contentHolder, int position) {
        // Final so the exchange handler captures this card's bean.
        final InviteCouponBean couponBean = mContentList.get(position);
        if (couponBean != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentHolder.itemView.getLayoutParams();
            // Margins put 10 units between cards and after the last one only. For example, with 3
            // cards at density 2.0, position 0 gets top 0 and bottom 0, position 1 gets top 20 and
            // bottom 0, and position 2 gets top 20 and bottom 20. Both margins are set on every
            // bind because recycled holders still carry the previous row's values.
            if (position > 0) {
                layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
            } else {
                layoutParams.topMargin = 0;
            }
            contentHolder.nameText.setText(couponBean.name);
            contentHolder.priceText.setText(couponBean.amount + "");
            contentHolder.exchangeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exchangeClickListener != null) {
                        exchangeClickListener.onExchangeClick(couponBean.points);
                    }
                }
            });
            contentHolder.numText.setText("需要 " + couponBean.points + "个好友点");
            if (position == getContentItemCount() - 1) {
                layoutParams.bottomMargin = Math.round(LandaRioApplication.density * 10);
            } else {
                layoutParams.bottomMargin = 0;
            }
            // Reassigning the edited params makes the view request a new layout so the changed
            // margins take effect.
            contentHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    public OnShareClickListener getShareClickListener() {
        return shareClickListener;
    }

    public void setShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public OnExchangeClickListener getExchangeClickListener() {
        return exchangeClickListener;
    }

    public void setExchangeClickListener(OnExchangeClickListener exchangeClickListener) {
        this.exchangeClickListener = exchangeClickListener;
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.exchange_coupon_name_text)
        TextView nameText;
        @Bind(R.id.exchange_coupon_price_text)
        TextView priceText;
        @Bind(R.id.exchange_coupon_num_text)
        TextView numText;
        @Bind(R.id.exchange_coupon_text)
        TextView exchangeText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.exchange_coupon_des_text)
        TextView desText;
        @Bind(R.id.exchange_coupon_wecaht_f_text)
        TextView wechatFText;
        @Bind(R.id.exchange_coupon_wecaht_text)
        TextView wechatText;

        @Bind(R.id.exchange_num_text)
        TextView numText;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the points value of the card whose exchange text was tapped.
     */
    public interface OnExchangeClickListener {
        public void onExchangeClick(int points);
    }

    public interface OnShareClickListener {
        public void onShareClick(int type);
    }
}
