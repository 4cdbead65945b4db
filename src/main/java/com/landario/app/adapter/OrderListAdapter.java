/*
 * Feeds an order list RecyclerView with three kinds of rows on top of
 * HeaderFooterRecyclerViewAdapter: header rows built from OrderListEntity.Data that open a link
 * when tapped, order rows built from NewOrderInfoEntity, and a single load-more footer. The base
 * class calls the create method for each row kind and then the matching bind method, passing a
 * position into mHeaderList or mContentList. bindContentItem fills one order row and then, from
 * the order status and whether a seller is present, picks which action views show and what a tap
 * does. Pay and confirm-receipt taps go to the OnPayClickListener given through
 * setOnPayClickListener, while other taps start activities directly.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.CommentCreateActivity;
import com.landario.app.activity.CommentListActivity;
import com.landario.app.activity.InComeDetailActivity;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.bean.OrderListEntity;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.product.LogisticsQueryActivity;
import com.landario.app.utils.TextViewUtils;
import com.landario.app.utils.TimeUtils;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.widget.LoadMoreView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderListAdapter extends HeaderFooterRecyclerViewAdapter<OrderListEntity.Data, NewOrderInfoEntity, Object> {

    /**
     * Receives the row actions that the adapter does not handle itself. onPayClick comes from the
     * status 1 button when a seller is present, and onOrderAction comes from the status 3 button
     * labelled 确认收货 when a seller is present; both calls are skipped while no listener is set.
     */
    public static interface OnPayClickListener {
        public void onPayClick(NewOrderInfoEntity order);
        public void onOrderAction(NewOrderInfoEntity order);
    }

    /**
     * Matches each run of one or more digits, so that the numbers in the price label can be
     * enlarged.
     */
    String digitRegex = "\\d+";
    Pattern digitPattern = Pattern.compile(digitRegex);
    LoadMoreView loadMoreView;
    /**
     * One builder is shared by every order row; bindContentItem empties its text and spans before
     * refilling it, so each bind starts from an empty builder.
     */
    SpannableStringBuilder priceSpannable = new SpannableStringBuilder();
    OnPayClickListener onPayClickListener;
    /**
     * Stores the image loader in the base class field that loads each order's product picture.
     */
    public OrderListAdapter(Context pContext, ImageLoaderWrapper pImageLoaderWrapper) {
        super(pContext);
        mImageLoaderWrapper = pImageLoaderWrapper;
    }

    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View pView = View.inflate(mContext, R.layout.order_head_item_layout, null);
        HeaderHoder pHoder = new HeaderHoder(pView);
        // Header rows are full width and a fixed 40dp tall; for example, at density 2.0 the height
        // is Math.round(80.0) = 80 px.
        int insertH = Math.round(LandaRioApplication.density * 40);
        RecyclerView.LayoutParams pParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, insertH);
        pHoder.itemView.setLayoutParams(pParams);
        return pHoder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The load-more view is created once and then reused, so getLoadMoreView returns the same
        // instance that the footer shows; the row is 50dp tall, for example 150 px at density 3.0.
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(mContext);
        }
        int itemH = Math.round(LandaRioApplication.density * 50);
        RecyclerView.LayoutParams pLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemH);
        loadMoreView.setLayoutParams(pLayoutParams);
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View pView = View.inflate(mContext, R.layout.auction_order_list_item_layout, null);
        // The view is inflated without a parent, so its layout params are set here to full width
        // and a height taken from its content.
        pView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        OrderHolder pOrderHolder = new OrderHolder(pView);
        return pOrderHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check turns this bind into a no-op for any holder that is not a header row.
        if (HeaderHoder.class.isInstance(holder)) {
            HeaderHoder pHeadHoder = (HeaderHoder) holder;
            // The position indexes the header list; the bean is final so that the click listener
            // below opens this row's url.
            final OrderListEntity.Data pHeadBean = mHeaderList.get(position);
            pHeadHoder.nameText.setText(pHeadBean.name);
            pHeadHoder.rightText.setText(pHeadBean.right_text);
            pHeadHoder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, pHeadBean.url);
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not an OrderHolder is ignored; position indexes mContentList.
        if (OrderHolder.class.isInstance(holder)) {
            OrderHolder pOrderHolder = (OrderHolder) holder;
            bindContentItem(pOrderHolder, position);
        }
    }
    /**
     * Wraps the shared load-more view so that it can be returned as a footer row.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        LoadMoreView loadMoreView;
        public FooterHolder(LoadMoreView pLoadMoreView) {
            super(pLoadMoreView);
            this.loadMoreView = pLoadMoreView;
        }
    }

    /**
     * Holds a header row's two labels; ButterKnife.bind in the constructor fills them through the
     * matching ViewBinder.
     */
    class HeaderHoder extends RecyclerView.ViewHolder {

        @Bind(R.id.name_text)
        TextView nameText;
        @Bind(R.id.right_text)
        TextView rightText;

        public HeaderHoder(View pView) {
            super(pView);
            ButterKnife.bind(this, pView);
        }
    }

    /**
     * Holds the views of one order row, filled by ButterKnife.bind in the constructor;
     * bindContentItem rewrites them on each bind because the holders are recycled.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.auction_order_img)
        RoundedImageView imgView;
        @Bind(R.id.auction_order_product_name_text)
        TextView nameText;
        @Bind(R.id.auction_order_price_text)
        TextView priceText;
        @Bind(R.id.auction_countdown_time_text)
        TextView timeText;
        @Bind(R.id.order_text)
        TextView orderText;
        @Bind(R.id.order_status_operate_text)
        TextView orderStatusText;
        @Bind(R.id.order_source_text)
        TextView sourceText;
        @Bind(R.id.order_state_text)
        TextView orderStateText;
        @Bind(R.id.order_bottom_layout)
        RelativeLayout bottomLayout;

        public OrderHolder(View pView) {
            super(pView);
            ButterKnife.bind(this, pView);
        }
    }

    /**
     * Fills one order row from mContentList at the given position; a null entry returns at once
     * and leaves the recycled row as it was. Because holders are reused, every view whose look
     * depends on status is set on each pass. The status button's background and colour and the
     * bottom layout's visibility are reset before the switch, and each branch of the switch sets
     * the visibility of the status button, orderText and timeText.
     */
    private void bindContentItem(OrderHolder pOrderHolder, int position) {
        final NewOrderInfoEntity orderInfo = mContentList.get(position);
        if (orderInfo == null) {
            return;
        }
        // 保存数据至View
        pOrderHolder.itemView.setTag(orderInfo);
        RecyclerView.LayoutParams pItemLayoutParams = (RecyclerView.LayoutParams) pOrderHolder.itemView.getLayoutParams();
        // Rows are spaced 10dp apart, except the first content row, which gets no top margin; for
        // example, at density 3.0 rows 1 and later get 30 px and row 0 gets 0.
        pItemLayoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
        if (position == 0) {
            pItemLayoutParams.topMargin = 0;
        }
        pOrderHolder.itemView.setLayoutParams(pItemLayoutParams);
        // Without an item, only the name is blanked and no image load is started.
        if (orderInfo.item != null) {
            // 设置商品名称
            pOrderHolder.nameText.setText(orderInfo.item.name);
            // 设置商品图片
            mImageLoaderWrapper.init(mContext).display(pOrderHolder.imgView, orderInfo.item.pics, ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
        } else {
            // 设置商品名称
            pOrderHolder.nameText.setText("");
        }

        // A tap anywhere on the row opens OrderDetailActivity, with the order id under the
        // "orderid" extra.
        pOrderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pActIntent = new Intent(mContext, OrderDetailActivity.class);
                pActIntent.putExtra("orderid", orderInfo.orderid);
                mContext.startActivity(pActIntent);
            }
        });

        // 商品价格
        String priceString = "实付款： ￥" + orderInfo.payprice;
        // Every digit run in the label gets a 16dp size span, while the prefix and punctuation
        // keep the TextView's own size. For example, a payprice that prints as 128.50 gives "实付款：
        // ￥128.50", where both 128 and 50 are enlarged but the dot is not.
        Matcher matcher = digitPattern.matcher(priceString);
        // The previous row's text and spans are both cleared before the new text is appended.
        priceSpannable.clear();
        priceSpannable.clearSpans();
        priceSpannable.append(priceString);
        while (matcher.find()) {
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(16, true);
            priceSpannable.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pOrderHolder.priceText.setText(priceSpannable);
        // 交易状态
        if (orderInfo.status == 0) {
            pOrderHolder.orderStateText.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
        } else {
            pOrderHolder.orderStateText.setTextColor(mContext.getResources().getColor(R.color.color_ff6464));
        }
        pOrderHolder.orderStateText.setText(orderInfo.statusname2);
        // 交易进行状态
        pOrderHolder.orderStatusText.setText(orderInfo.statusname);
        // These are the defaults for the status button; the switch below overrides them only in
        // the branches that need a red outlined button.
        pOrderHolder.orderStatusText.setBackgroundResource(R.drawable.order_logistics_selector);
        pOrderHolder.orderStatusText.setTextColor(mContext.getResources().getColor(R.color.color_323232));


        // With a seller, the label shows the seller's name and a seller icon, set through
        // TextViewUtils.setDrawable when choice is "1" and as a left compound drawable otherwise.
        // Without a seller, it shows the buyer's name with all compound drawables removed.
        if (orderInfo.seller != null) {
            pOrderHolder.sourceText.setText(orderInfo.seller.username);
            if (orderInfo.seller.choice != null && orderInfo.seller.choice.equals("1")) {
                TextViewUtils.setDrawable(pOrderHolder.sourceText, R.drawable.ic_seller_icon);
            } else {
                pOrderHolder.sourceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_seller_icon, 0, 0, 0);
            }
        } else {
            pOrderHolder.sourceText.setText(orderInfo.buyer.username);
            pOrderHolder.sourceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // This is reset before the switch because the row may be recycled from one whose status
        // hid the bottom layout.
        pOrderHolder.bottomLayout.setVisibility(View.VISIBLE);
        // 订单状态
        switch (orderInfo.status) {
            // Status 0 hides the whole bottom area and all action views.
            case 0:
                pOrderHolder.bottomLayout.setVisibility(View.GONE);
                pOrderHolder.orderStatusText.setVisibility(View.GONE);
                pOrderHolder.orderText.setVisibility(View.GONE);
                pOrderHolder.timeText.setVisibility(View.GONE);
                break;
            // Status 1 shows a countdown formatted from waitforpay. With a seller, the red
            // outlined button forwards taps to onPayClick, and the bottom layout shows only while
            // waitforpay is above 0. Without a seller, the button is hidden.
            case 1:
                pOrderHolder.timeText.setVisibility(View.VISIBLE);
                if (orderInfo.seller == null) {
                    pOrderHolder.orderStatusText.setVisibility(View.GONE);
                } else {
                    if (orderInfo.waitforpay > 0) {
                        pOrderHolder.bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        pOrderHolder.bottomLayout.setVisibility(View.GONE);
                    }
                    pOrderHolder.orderStatusText.setBackgroundResource(R.drawable.common_red_stroke_btn_selector);
                    pOrderHolder.orderStatusText.setTextColor(mContext.getResources().getColor(R.color.color_ff6464));
                    pOrderHolder.orderStatusText.setVisibility(View.VISIBLE);
                    pOrderHolder.orderStatusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPayClickListener != null) {
                                onPayClickListener.onPayClick(orderInfo);
                            }
                        }
                    });
                }
                pOrderHolder.orderText.setVisibility(View.GONE);
                pOrderHolder.timeText.setText(TimeUtils.formatCountdown(orderInfo.waitforpay));
                break;
            // Status 2 without a seller shows a red outlined button that opens the order detail;
            // with a seller, both the bottom layout and the button are hidden.
            case 2:
                if (orderInfo.seller == null) {
                    pOrderHolder.orderStatusText.setBackgroundResource(R.drawable.common_red_stroke_btn_selector);
                    pOrderHolder.orderStatusText.setTextColor(mContext.getResources().getColor(R.color.color_ff6464));
                    pOrderHolder.orderStatusText.setVisibility(View.VISIBLE);
                    pOrderHolder.orderStatusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent pActIntent = new Intent(mContext, OrderDetailActivity.class);
                            pActIntent.putExtra("orderid", orderInfo.orderid);
                            mContext.startActivity(pActIntent);
                        }
                    });
                } else {
                    pOrderHolder.bottomLayout.setVisibility(View.GONE);
                    pOrderHolder.orderStatusText.setVisibility(View.GONE);
                }
                pOrderHolder.orderText.setVisibility(View.GONE);
                pOrderHolder.timeText.setVisibility(View.GONE);
                break;
            // Status 3 hides the bottom layout when returns is 1. Without a seller, the status
            // button keeps the default look and opens LogisticsQueryActivity. With a seller,
            // orderText becomes the 查看物流 link and the red button, relabelled 确认收货, forwards to
            // onOrderAction. Both logistics taps do nothing when orderid is empty and otherwise
            // pass it under the "number" extra.
            case 3:
                pOrderHolder.orderStatusText.setVisibility(View.VISIBLE);
                if (orderInfo.returns == 1) {
                    pOrderHolder.bottomLayout.setVisibility(View.GONE);
                } else {
                    pOrderHolder.bottomLayout.setVisibility(View.VISIBLE);
                }
                if (orderInfo.seller == null) {
                    pOrderHolder.orderText.setVisibility(View.GONE);
                    pOrderHolder.orderStatusText.setBackgroundResource(R.drawable.order_logistics_selector);
                    pOrderHolder.orderStatusText.setTextColor(mContext.getResources().getColor(R.color.color_323232));
                    pOrderHolder.orderStatusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(orderInfo.orderid)) {
                                return;
                            }
                            Intent pLogisticsIntent = new Intent(mContext, LogisticsQueryActivity.class);
                            pLogisticsIntent.putExtra("number", orderInfo.orderid);
                            mContext.startActivity(pLogisticsIntent);
                        }
                    });
                } else {
                    pOrderHolder.orderStatusText.setBackgroundResource(R.drawable.common_red_stroke_btn_selector);
                    pOrderHolder.orderStatusText.setTextColor(mContext.getResources().getColor(R.color.color_ff6464));
                    pOrderHolder.orderText.setVisibility(View.VISIBLE);
                    pOrderHolder.orderText.setText("查看物流");
                    pOrderHolder.orderText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(orderInfo.orderid)) {
                                return;
                            }
                            Intent pLogisticsIntent = new Intent(mContext, LogisticsQueryActivity.class);
                            pLogisticsIntent.putExtra("number", orderInfo.orderid);
                            mContext.startActivity(pLogisticsIntent);
                        }
                    });
                    pOrderHolder.orderStatusText.setText("确认收货");
                    pOrderHolder.orderStatusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPayClickListener != null) {
                                onPayClickListener.onOrderAction(orderInfo);
                            }
                        }
                    });
                }
                pOrderHolder.timeText.setVisibility(View.GONE);
                break;
            case 4:
                pOrderHolder.orderStatusText.setVisibility(View.VISIBLE);
                pOrderHolder.orderStatusText.setBackgroundResource(R.drawable.order_logistics_selector);
                pOrderHolder.orderStatusText.setTextColor(mContext.getResources().getColor(R.color.color_323232));
                pOrderHolder.orderStatusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderInfo.channel == 1 || orderInfo.channel == 2) {
                            // The order id is not part of the link; it is handed over only through
                            // this static field, so the field is written before openLink runs.
                            LandaRioApplication.topicOrderId = orderInfo.orderid;
                            TransferHelper.openLink(mContext, "landario://newtopic");
                        } else {
                            Intent pActIntent = new Intent();
                            if (orderInfo.seller != null) {
                                pActIntent.setClass(mContext, CommentCreateActivity.class);
                            } else {
                                pActIntent.setClass(mContext, InComeDetailActivity.class);
                            }
                            pActIntent.putExtra("orderid", orderInfo.orderid);
                            mContext.startActivity(pActIntent);
                        }
                    }
                });
                pOrderHolder.orderText.setVisibility(View.GONE);
                pOrderHolder.timeText.setVisibility(View.GONE);
                break;
            // Status 5 hides the button when channel is 1 or 2; otherwise the button opens
            // CommentListActivity with orderid and the title 评价详情 under "wwm_title".
            case 5:
                if (orderInfo.channel == 1 || orderInfo.channel == 2) {
                    pOrderHolder.orderStatusText.setVisibility(View.GONE);
                } else {
                    pOrderHolder.orderStatusText.setVisibility(View.VISIBLE);
                    pOrderHolder.orderStatusText.setBackgroundResource(R.drawable.order_logistics_selector);
                    pOrderHolder.orderStatusText.setTextColor(mContext.getResources().getColor(R.color.color_323232));
                    pOrderHolder.orderStatusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent pActIntent = new Intent(mContext, CommentListActivity.class);
                            pActIntent.putExtra("orderid", orderInfo.orderid);
                            pActIntent.putExtra("wwm_title", "评价详情");
                            mContext.startActivity(pActIntent);
                        }
                    });
                }
                pOrderHolder.orderText.setVisibility(View.GONE);
                pOrderHolder.timeText.setVisibility(View.GONE);
                break;
            // Any other status hides all three action views but leaves the bottom layout visible.
            default:
                pOrderHolder.orderStatusText.setVisibility(View.GONE);
                pOrderHolder.orderText.setVisibility(View.GONE);
                pOrderHolder.timeText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns null until the first footer holder has been created.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public OnPayClickListener getOnPayClickListener() {
        return onPayClickListener;
    }

    /**
     * The listener can be set or replaced at any time, because the click listeners made in
     * bindContentItem read this field only when tapped, so the newest listener is the one used.
     */
    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }
}
