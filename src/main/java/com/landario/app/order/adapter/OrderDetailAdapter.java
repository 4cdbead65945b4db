/*
 * Renders an order's detail screen as a RecyclerView list of typed rows, such as the order number,
 * steps, addresses, product, payment and price. Each content item is a LayoutInfo whose type
 * selects the layout inflated in onCreateContentItemViewHolder. onBindContentItemViewHolder then
 * dispatches on the holder class to a bind method, which casts layoutInfo.bean to the expected
 * floor class and fills the views. Taps go out through five listener interfaces set by the host.
 * The adapter also keeps state the host reads back: the pay choice in wechatSelected, and the
 * express and leave-message views captured during binding, which stay null until those rows are
 * bound.
 */
package com.landario.app.order.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.GiftBean;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.order.floor.OrderAddressFloor;
import com.landario.app.order.floor.OrderNoFloor;
import com.landario.app.order.floor.OrderPayMethodFloor;
import com.landario.app.order.floor.OrderPriceFloor;
import com.landario.app.order.floor.OrderProductFloor;
import com.landario.app.order.floor.OrderStepFloor;
import com.landario.app.order.modle.OrderStepBean;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.order.ui.activity.OrderLeaveMsgActivity;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.OnePopupDialog;

import java.util.ArrayList;

/**
 * Content items are LayoutInfo; the header and footer type parameters are plain Object, and this
 * subclass builds no header or footer holders.
 */
public class OrderDetailAdapter extends HeaderFooterRecyclerViewAdapter<Object, LayoutInfo, Object> {
    /**
     * Each listener may be left unset; every handler checks for null at tap time. A missing
     * listener therefore makes the tap do nothing, and a listener set after binding still takes
     * effect.
     */
    private OnConnectionClickListener connectionClickListener;
    private OnExpressClickListener expressClickListener;
    private OnAddressClickListener addressClickListener;
    private OnServiceClickListener serviceClickListener;
    private OnShopCouponClickListener shopCouponClickListener;
    /**
     * These three point at views of the last holder bound for the express row or the message row;
     * they are null until that bind runs and are exposed by the getters below.
     */
    private TextView expressText;
    private EditText expressNumText;
    private TextView leaveMsgText;

    /**
     * Kept on the adapter, not the holder, so the pay choice survives rebinding and recycling; it
     * starts true and only the two pay-method taps change it.
     */
    private boolean wechatSelected = true;
    /**
     * One list shared by every product-row bind: it is cleared and refilled there, and the same
     * instance is handed to OnServiceClickListener, so a later bind changes what an earlier
     * handler passes.
     */
    ArrayList<MenuBean> menuList = new ArrayList();

    /**
     * mContext, mContentList and mImageLoaderWrapper, used throughout, come from
     * HeaderFooterRecyclerViewAdapter rather than from fields declared here.
     */
    public OrderDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Fired by taps on the coupon row, which attaches the handler only when the order has coupons
     * and no activity_promo.
     */
    public interface OnShopCouponClickListener{
        void onCouponClick(View view);
    }

    /**
     * Fired by the contact text on the product row for both buyer and seller; the view passed is
     * that text.
     */
    public interface OnConnectionClickListener {
        void onConnectClick(View view);
    }

    /**
     * onSelectExpressClick receives the express company TextView and onScanClick the number
     * EditText, so the listener can write its result straight into the row.
     */
    public interface OnExpressClickListener {
        void onSelectExpressClick(View view);

        void onScanClick(View view);
    }

    /**
     * The buyer methods come from the address row, and only for the order's buyer while status is
     * 1; the seller methods come from the seller return-address row with no such check.
     */
    public interface OnAddressClickListener {
        void onBuyerAddressClick(View view);

        void onBuyerAddAddressClick(View view);

        void onSellerAddressClick(View view);

        void onSellerAddAddressClick(View view);
    }

    /**
     * menus is the adapter's shared menuList, holding one or two MenuBean entries built in
     * bindProductHolder.
     */
    public interface OnServiceClickListener {
        void onServiceClick(View view, ArrayList<MenuBean> menus);
    }

    /**
     * The LayoutInfo type field is used directly as the view type; values outside 1 to 11 make
     * onCreateContentItemViewHolder return no holder.
     */
    @Override
    protected int getContentItemViewType(int position) {
        return mContentList.get(position).type;
    }

    /**
     * Header rows are never used, so no holder is created.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Inflates the layout for the view type with no parent, so the RecyclerView.LayoutParams built
     * here are the only params the item gets; they are applied after the switch. Sizes are dp
     * values scaled by LandaRioApplication.density and rounded, e.g. 45 at density 3 gives 135
     * pixels.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Full width and wrapped height by default; the cases below override height or topMargin.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        switch (viewType) {
            case 1:
                View view = View.inflate(mContext, R.layout.order_no_view, null);
                // The order number row has a fixed 45 dp height and no top gap.
                params.height = Math.round(LandaRioApplication.density * 45);
                holder = new OrderNOHolder(view);
                break;

            case 2:
                View stepView = View.inflate(mContext, R.layout.order_step_layout, null);
                // Step rows are 60 dp tall; their top margin is left at 0 here and set per step in
                // bindStepHolder.
                params.height = Math.round(LandaRioApplication.density * 60);
                holder = new OrderStepHolder(stepView);
                break;

            case 3:
                View addressView = View.inflate(mContext, R.layout.order_address_layout, null);
                // Address, product, pay method, price, seller address and express rows each start
                // 10 dp below the previous row and keep wrapped height.
                params.topMargin = Math.round(LandaRioApplication.density * 10);
                holder = new OrderAddressHolder(addressView);
                break;

            case 4:
                View productView = View.inflate(mContext, R.layout.order_product_layout, null);
                params.topMargin = Math.round(LandaRioApplication.density * 10);
                holder = new OrderProductHolder(productView);
                break;

            case 5:
                View payMethodView = View.inflate(mContext, R.layout.order_pay_method_layout, null);
                params.topMargin = Math.round(LandaRioApplication.density * 10);
                holder = new OrderPayMethodHolder(payMethodView);
                break;

            case 6:
                View priceView = View.inflate(mContext, R.layout.order_price_layout, null);
                params.topMargin = Math.round(LandaRioApplication.density * 10);
                holder = new OrderPriceHolder(priceView);
                break;

            case 7:
                View sellerAddressView = View.inflate(mContext, R.layout.order_seller_return_address_layout, null);
                params.topMargin = Math.round(LandaRioApplication.density * 10);
                holder = new OrderSellerAddressHolder(sellerAddressView);
                break;

            case 8:
                View sellerExpressView = View.inflate(mContext, R.layout.order_seller_express_layout, null);
                params.topMargin = Math.round(LandaRioApplication.density * 10);
                holder = new OrderSellerExpressHolder(sellerExpressView);
                break;

            case 9:
                View republishView = View.inflate(mContext, R.layout.order_re_publish_view, null);
                // The republish row keeps the default params: full width, wrapped height, no
                // margin.
                holder = new OrderRePublishHolder(republishView);
                break;

            case 10:
                View msgView = View.inflate(mContext, R.layout.order_detail_leave_message_layout, null);
                // The leave-message row is the only type with both a fixed 45 dp height and a 10
                // dp top margin.
                params.height = Math.round(LandaRioApplication.density * 45);
                params.topMargin = Math.round(LandaRioApplication.density * 10);
                holder = new OrderMsgHolder(msgView);
                break;

            case 11:
                View couponView = View.inflate(mContext, R.layout.order_detail_coupon_layout, null);
                // The coupon row is 45 dp tall with no top margin.
                params.height = Math.round(LandaRioApplication.density * 45);
                holder = new OrderCouponHolder(couponView);
                break;
        }
        // An unknown view type leaves holder null, which is returned unchanged.
        if (holder != null) {
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    /**
     * Footers are not used either.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Dispatches on the holder's class. Each bind method reads mContentList at the same position
     * and checks the bean's class; when the bean is of another floor class it sets nothing,
     * leaving a recycled holder as it was.
     */
    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderNOHolder) {
            bindOrderNoHolder((OrderNOHolder) holder, position);
        } else if (holder instanceof OrderStepHolder) {
            bindStepHolder((OrderStepHolder) holder, position);
        } else if (holder instanceof OrderAddressHolder) {
            bindAddressHolder((OrderAddressHolder) holder, position);
        } else if (holder instanceof OrderProductHolder) {
            bindProductHolder((OrderProductHolder) holder, position);
        } else if (holder instanceof OrderPayMethodHolder) {
            bindPayMethodHolder((OrderPayMethodHolder) holder, position);
        } else if (holder instanceof OrderPriceHolder) {
            bindPriceHolder((OrderPriceHolder) holder, position);
        } else if (holder instanceof OrderSellerAddressHolder) {
            bindSellerAddressHolder((OrderSellerAddressHolder) holder, position);
        } else if (holder instanceof OrderSellerExpressHolder) {
            bindSellerExpressHolder((OrderSellerExpressHolder) holder, position);
        }else if(holder instanceof OrderRePublishHolder){
            bindRePublishHolder((OrderRePublishHolder)holder,position);
        } else if(holder instanceof OrderMsgHolder){
            bindMsgHolder((OrderMsgHolder)holder,position);
        } else if(holder instanceof OrderCouponHolder){
            bindCouponHolder((OrderCouponHolder)holder,position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Shows the order number. A tap only shows a hint toast, while a long press copies
     * floor.orderNo to the clipboard. The long-press handler returns true, which marks the event
     * consumed so the plain click does not also fire.
     */
    private void bindOrderNoHolder(OrderNOHolder holder, int position) {
        LayoutInfo layoutInfo = mContentList.get(position);
        if (layoutInfo.bean instanceof OrderNoFloor) {
            final OrderNoFloor floor = (OrderNoFloor) layoutInfo.bean;
            holder.orderNoText.setText("订单号：" + floor.orderNo);

            holder.orderNoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast("长按复制订单号");
                }
            });

            holder.orderNoText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip has no label; only the raw order number is copied, without the
                    // prefix shown in the text.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, floor.orderNo));
                    ToastUtil.showToast("订单号已复制到剪贴板");
                    return true;
                }
            });
        }
    }

    /**
     * Renders one step: colour and top margin from isLight, then icon, title, time and extra info,
     * plus an optional link. A floor whose step is null leaves the holder untouched.
     */
    private void bindStepHolder(OrderStepHolder holder, int position) {
        LayoutInfo layoutInfo = mContentList.get(position);
        if (layoutInfo.bean instanceof OrderStepFloor) {
            OrderStepFloor floor = (OrderStepFloor) layoutInfo.bean;
            if (floor.step != null) {
                final OrderStepBean step = floor.step;
                holder.setHighlighted(step.isLight);
                // The margin is recomputed on every bind because holders are recycled between lit
                // and unlit steps: lit steps get 10 dp above them, others 0. setLayoutParams is
                // called again so the change takes effect.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                params.topMargin = step.isLight ? Math.round(LandaRioApplication.density * 10) : 0;
                holder.itemView.setLayoutParams(params);

                mImageLoaderWrapper.init(mContext).display(holder.iconImg, step.icon,
                        ImageLoaderWrapper.DisplayOption.defaultOption());
                holder.nameText.setText(step.title);
                holder.timeText.setText(step.time);
                // infoText is set visible on each bind that has a step, so a recycled holder shows
                // the info line again.
                holder.infoText.setVisibility(View.VISIBLE);
                holder.infoText.setText(step.addinfo);
                // A non-empty url shows a right arrow on the info text and makes the whole row
                // open the link through TransferHelper. An empty or null url clears both, removing
                // any listener left from an earlier step.
                if (!TextUtils.isEmpty(step.url)) {
                    holder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_setting_right_arrow, 0);
                } else {
                    holder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (!TextUtils.isEmpty(step.url)) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TransferHelper.openLink(mContext, step.url);
                        }
                    });
                } else {
                    holder.itemView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Shows the buyer's shipping address or, when the order has none, the add-address prompt.
     * address.address is the AddressBean, while address.buyer and address.status decide whether
     * the row is editable.
     */
    private void bindAddressHolder(OrderAddressHolder holder, int position) {
        LayoutInfo layoutInfo = mContentList.get(position);
        if (layoutInfo.bean instanceof OrderAddressFloor) {
            OrderAddressFloor addressFloor = (OrderAddressFloor) layoutInfo.bean;
            if (addressFloor != null && addressFloor.address != null) {
                if (addressFloor.address.address != null) {
                    holder.addAddressLayout.setVisibility(View.GONE);
                    holder.addressLayout.setVisibility(View.VISIBLE);

                    final AddressBean address = addressFloor.address.address;
                    holder.nameText.setText(address.fullname);
                    holder.mobileText.setText(address.mobile);
                    holder.addressText.setText(address.province + " " + address.city + " " + address.district + " "
                            + address.detail);

                    // Editing is offered only when uid equals the buyer's uid and status is
                    // 1; the arrow marks that case.
                    if (addressFloor.address.buyer != null && LandaRioApplication.uid.equals(
                            addressFloor.address.buyer.uid) && addressFloor.address.status == 1) {
                        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (addressClickListener != null) {
                                    addressClickListener.onBuyerAddressClick(v);
                                }
                            }
                        });
                        holder.arrowImg.setVisibility(View.VISIBLE);
                    } else {
                        // Otherwise the click listener is removed and the arrow hidden, so a
                        // recycled holder does not keep an earlier order's edit action.
                        holder.addressLayout.setOnClickListener(null);
                        holder.arrowImg.setVisibility(View.GONE);
                    }

                    // A long press anywhere on the row copies the address as two lines: name and
                    // mobile separated by four spaces, then province, city, district and detail
                    // separated by single spaces.
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(address.fullname).append("    ").append(address.mobile).append("\n");
                            sb.append(address.province).append(" ")
                                    .append(address.city).append(" ").append(address.district)
                                    .append(" ").append(address.detail);
                            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, sb.toString()));
                            ToastUtil.showToast("地址已复制到剪贴板");
                            return true;
                        }
                    });
                } else {
                    // With no address the prompt is shown; its click listener is attached only
                    // under the same buyer and status 1 test used for editing.
                    holder.addAddressLayout.setVisibility(View.VISIBLE);
                    holder.addressLayout.setVisibility(View.GONE);
                    if (addressFloor.address.buyer != null && LandaRioApplication.uid.equals(
                            addressFloor.address.buyer.uid) && addressFloor.address.status == 1) {
                        holder.addAddressLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (addressClickListener != null) {
                                    addressClickListener.onBuyerAddAddressClick(v);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Fills the product row: image, price, name, contact label, service badges, after-sale entry
     * and gifts. order, order.item and order.buyer are dereferenced without checks, so the floor
     * must carry all three.
     */
    private void bindProductHolder(final OrderProductHolder holder, int position) {
        LayoutInfo layoutInfo = mContentList.get(position);
        if (layoutInfo.bean instanceof OrderProductFloor) {
            OrderProductFloor orderFloor = (OrderProductFloor) layoutInfo.bean;
            final NewOrderInfoEntity order = orderFloor.product;
            NewOrderInfoEntity.Item item = order.item;
            // Loaded as a bitmap; the listener sets CENTER_CROP both when loading starts and when
            // it completes.
            mImageLoaderWrapper.init(mContext).display(holder.orderImg, item.pics, ImageLoaderWrapper.DisplayOption.
                    imageOption().setAsBitmap(true), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    holder.orderImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    holder.orderImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });
            holder.priceText.setText("¥" + item.saleprice);
            holder.productNameText.setText(item.name);

            // The contact text is made visible only for channel 3; this method never hides it, so
            // otherwise its visibility comes from the layout or an earlier bind.
            if (order.channel == 3) {
                holder.sellerConnectionText.setVisibility(View.VISIBLE);
            }
            if (LandaRioApplication.uid.equals(order.buyer.uid)) {   // 自身是买家就要联系卖家
                if (order.seller != null) {
                    holder.sellerNameText.setText(order.seller.username);
                }
                holder.sellerConnectionText.setText("联系卖家");
            } else { // 自身是卖家就要联系买家
                if (order.buyer != null) {
                    holder.sellerNameText.setText(order.buyer.username);
                }
                holder.sellerConnectionText.setText("联系买家");
            }
            // The tap goes to connectionClickListener in both roles; only the label set above
            // differs.
            holder.sellerConnectionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (connectionClickListener != null) {
                        connectionClickListener.onConnectClick(v);
                    }
                }
            });

            // With service data the layout is shown and each badge follows its flag. Tapping a
            // badge opens an OnePopupDialog with a fixed title and message, whose button callback
            // does nothing. Without service data the whole layout is hidden.
            if (item.service != null) {
                holder.serviceLayout.setVisibility(View.VISIBLE);
                holder.qtbtImg.setVisibility(item.service.qitianbaotui?View.VISIBLE:View.GONE);
                holder.qtbtImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnePopupDialog.showDialog(mContext, "什么是七天包退？", mContext.getString(R.string.qitianbaotui), "知道了", new OnePopupDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, null);
                    }
                });
                holder.jypbImg.setVisibility(item.service.jiayipeibai?View.VISIBLE:View.GONE);
                holder.jypbImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnePopupDialog.showDialog(mContext, mContext.getString(R.string.jiayipeibai_title), mContext.getString(R.string.jiayipeibai), "知道了", new OnePopupDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, null);
                    }
                });
            }else{
                holder.serviceLayout.setVisibility(View.GONE);
            }

            // Hidden first so a recycled holder starts hidden before the checks below decide.
            holder.applyReturnText.setVisibility(View.GONE);
            if (order.aftersale_btn != null && LandaRioApplication.uid.equals(order.buyer.uid)) {   // 只有自身是买家才能申请退货
                holder.applyReturnText.setVisibility(View.VISIBLE);
                String applyReturnText = "";
                // menuList is cleared before refilling so entries do not pile up across binds; the
                // listener receives this same list.
                menuList.clear();
                // Three cases build the menu. Both flags give an entry with action lipei followed
                // by one with action tuihuo; if_quality alone gives the lipei entry; if_return
                // alone gives the tuihuo entry. Only tuihuo entries get a url, built from
                // order.orderid, and the label text changes with the case.
                if (order.aftersale_btn.if_quality || order.aftersale_btn.if_return) {
                    if (order.aftersale_btn.if_quality && order.aftersale_btn.if_return) {
                        applyReturnText = "退货/理赔";
                        MenuBean menuBean1 = new MenuBean();
                        menuBean1.action = "lipei";
                        menuBean1.title = "申请理赔";
                        MenuBean menuBean2 = new MenuBean();
                        menuBean2.action = "tuihuo";
                        menuBean2.title = "申请退货";
                        menuBean2.url = "landario://returns/?id=" + order.orderid;
                        menuList.add(menuBean1);
                        menuList.add(menuBean2);
                    } else if (order.aftersale_btn.if_quality) {
                        applyReturnText = "申请理赔";
                        MenuBean menuBean = new MenuBean();
                        menuBean.action = "lipei";
                        menuBean.title = "申请理赔";
                        menuList.add(menuBean);
                    } else if (order.aftersale_btn.if_return) {
                        applyReturnText = "申请退货";
                        MenuBean menuBean = new MenuBean();
                        menuBean.action = "tuihuo";
                        menuBean.title = "申请退货";
                        menuBean.url = "landario://returns/?id=" + order.orderid;
                        menuList.add(menuBean);
                    }
                } else {
                    // With neither flag the text is hidden again and set to empty; the click
                    // listener is still attached below, but the view is gone.
                    holder.applyReturnText.setVisibility(View.GONE);
                }
                holder.applyReturnText.setText(applyReturnText);
                holder.applyReturnText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (serviceClickListener != null) {
                            serviceClickListener.onServiceClick(v, menuList);
                        }
                    }
                });
            }
            // The product area opens order.item.url; the gift area below does the same when gifts
            // exist.
            holder.productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order != null && order.item != null) {
                        TransferHelper.openLink(mContext, order.item.url);
                    }
                }
            });
            // Gift rows are cleared before being rebuilt so a rebind does not duplicate them; each
            // gift inflates its own small row with a 10 dp bottom margin.
            holder.giftLayout.removeAllViews();
            if (!Tools.isListEmpty(order.gift)) {
                holder.giftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order != null && order.item != null) {
                            TransferHelper.openLink(mContext, order.item.url);
                        }
                    }
                });
                int count = order.gift.size();
                for (int i = 0; i < count; i++) {
                    GiftBean gift = order.gift.get(i);
                    View productView = View.inflate(mContext, R.layout.order_pay_item_small_layout, null);
                    TextView productNameText = (TextView) productView.findViewById(R.id.order_product_name_text);
                    RoundedImageView productImg = (RoundedImageView) productView.findViewById(R.id.order_img);
                    TextView priceText = (TextView) productView.findViewById(R.id.order_price_text);

                    productNameText.setText(gift.name);
                    priceText.setText("￥" + gift.price);

                    mImageLoaderWrapper.init(mContext).display(productImg, gift.img_url, ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = Math.round(LandaRioApplication.density * 10);
                    productView.setLayoutParams(params);
                    holder.giftLayout.addView(productView);
                }
            }
        }
    }

    /**
     * An empty payMethod means no method is fixed yet, so the picker is shown with wechatSelected
     * deciding which option is selected. Otherwise the picker is hidden and the chosen method's
     * text is shown.
     */
    private void bindPayMethodHolder(final OrderPayMethodHolder holder, int position) {
        LayoutInfo layoutInfo = mContentList.get(position);
        if (layoutInfo.bean instanceof OrderPayMethodFloor) {
            OrderPayMethodFloor floor = (OrderPayMethodFloor) layoutInfo.bean;
            if (TextUtils.isEmpty(floor.payMethod)) {
                holder.payMethodLayout.setVisibility(View.VISIBLE);
                holder.selectedLayout.setVisibility(View.GONE);
                holder.wechatLayout.setSelected(wechatSelected);
                holder.alipayLayout.setSelected(!wechatSelected);

                // Each tap sets wechatSelected and refreshes both options, so exactly one is
                // selected and the host reads the choice through isWechatSelected.
                holder.wechatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wechatSelected = true;
                        holder.wechatLayout.setSelected(wechatSelected);
                        holder.alipayLayout.setSelected(!wechatSelected);
                    }
                });
                holder.alipayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wechatSelected = false;
                        holder.wechatLayout.setSelected(wechatSelected);
                        holder.alipayLayout.setSelected(!wechatSelected);
                    }
                });
            } else {
                holder.payMethodLayout.setVisibility(View.GONE);
                holder.selectedLayout.setVisibility(View.VISIBLE);
                holder.payMethodText.setText(floor.payMethod);
            }
        }
    }

    /**
     * Fills the price summary from floor.priceInfo: goods amount and postage always, the discount
     * and a tip only when the discount parses above 0, then the total from payprice.
     */
    private void bindPriceHolder(OrderPriceHolder holder, int position) {
        LayoutInfo layoutInfo = mContentList.get(position);
        if (layoutInfo.bean instanceof OrderPriceFloor) {
            OrderPriceFloor floor = (OrderPriceFloor) layoutInfo.bean;
            NewOrderInfoEntity order = floor.priceInfo;
            if(order != null){
                holder.originalPriceNameText.setText("商品金额");
                holder.originalPriceText.setText("￥" + order.dealprice);
                holder.postNameText.setVisibility(View.VISIBLE);
                holder.postNameText.setText("＋运费");
                holder.postText.setVisibility(View.VISIBLE);
                holder.postText.setText("￥" + order.postage);
                // Float.valueOf throws on null or non-numeric strings. The catch then hides the
                // coupon and tip rows, while the total below is still set.
                try{
                    float dealprice = Float.valueOf(order.dealprice);
                    float discount = Float.valueOf(order.discount);
                    // A discount of 0 or less hides the discount pair and the tip.
                    if(discount > 0) {

                        // the first selected shop coupon's amount replaces the discount
                        if (!Tools.isListEmpty(order.coupons)) {
                            for (ShopCouponBean coupon : order.coupons) {
                                if (coupon.selected) {
                                    if (!TextUtils.isEmpty(coupon.minus)) {
                                        discount = Float.valueOf(coupon.minus);
                                    }
                                    break;
                                }
                            }
                        }

                        // The tip appears only while status is 1 and dealprice is below the
                        // discount, which may have been replaced by the coupon's minus. Example:
                        // dealprice 50, discount 10, a selected coupon with minus 60 and status 1
                        // give 50 < 60, so the tip shows, while the discount text still reads
                        // order.discount, 10.
                        if (dealprice < discount && order.status == 1) {
                            holder.priceTipText.setVisibility(View.VISIBLE);
                        } else {
                            holder.priceTipText.setVisibility(View.GONE);
                        }
                        holder.couponNameText.setVisibility(View.VISIBLE);
                        holder.couponText.setVisibility(View.VISIBLE);
                        holder.couponNameText.setText("－优惠");
                        holder.couponText.setText("￥" + order.discount);
                    }else{
                        holder.couponNameText.setVisibility(View.GONE);
                        holder.couponText.setVisibility(View.GONE);
                        holder.priceTipText.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    holder.couponNameText.setVisibility(View.GONE);
                    holder.couponText.setVisibility(View.GONE);
                    holder.priceTipText.setVisibility(View.GONE);
                }
                // payprice is shown as given; it is not computed from the amounts above.
                holder.priceText.setText("￥" + order.payprice);
                // For status 1 or lower the label is not set here, so it keeps whatever text the
                // view already has.
                if(order.status > 1){
                    holder.priceNameText.setText("实付款：");
                }
            }
        }
    }

    /**
     * Shows the seller's return address from order.return_address, or the add prompt when it is
     * null. Unlike the buyer row, no uid or status check gates either click, and the long press
     * here is on addressLayout rather than the whole row.
     */
    private void bindSellerAddressHolder(OrderSellerAddressHolder holder, int position) {
        LayoutInfo layoutInfo = mContentList.get(position);
        if (layoutInfo.bean instanceof OrderAddressFloor) {
            OrderAddressFloor floor = (OrderAddressFloor) layoutInfo.bean;
            NewOrderInfoEntity order = floor.address;
            if (order != null) {
                final AddressBean address = order.return_address;
                if (address != null) {
                    holder.addressLayout.setVisibility(View.VISIBLE);
                    holder.addressLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addressClickListener != null) {
                                addressClickListener.onSellerAddressClick(v);
                            }
                        }
                    });
                    holder.addAddressLayout.setVisibility(View.GONE);
                    holder.nameText.setText(address.fullname);
                    holder.mobileText.setText(address.mobile);
                    holder.addressText.setText(address.province + " " + address.city + " " + address.district + " "
                            + address.detail);

                    // Copies the same two-line format as the buyer address: name and mobile four
                    // spaces apart, then the address parts.
                    holder.addressLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(address.fullname).append("    ").append(address.mobile).append("\n");
                            sb.append(address.province).append(" ")
                                    .append(address.city).append(" ").append(address.district).append(" ")
                                    .append(address.detail);
                            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, sb.toString()));
                            ToastUtil.showToast("地址已复制到剪贴板");
                            return true;
                        }
                    });
                } else {
                    holder.addressLayout.setVisibility(View.GONE);
                    holder.addAddressLayout.setVisibility(View.VISIBLE);
                    holder.addAddressLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addressClickListener != null) {
                                addressClickListener.onSellerAddAddressClick(v);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Reads no data for the position. It only stores the row's company text and number field in
     * the adapter, for getExpressText and getExpressNumText, and wires the two taps. If several
     * such rows are bound, the fields point at the last one.
     */
    private void bindSellerExpressHolder(final OrderSellerExpressHolder holder, int position) {
        this.expressText = holder.expressText;
        this.expressNumText = holder.expressNumText;
        // Each listener passes the row's own view, not the tapped one, so the host can fill the
        // company name or scanned number into it.
        holder.expressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressClickListener != null) {
                    expressClickListener.onSelectExpressClick(holder.expressText);
                }
            }
        });

        holder.scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressClickListener != null) {
                    expressClickListener.onScanClick(holder.expressNumText);
                }
            }
        });
    }

    /**
     * Shows repubmsg parsed as HTML; an empty message clears the text so a recycled row does not
     * keep an old one. A null floor.product leaves the row unchanged.
     */
    private void bindRePublishHolder(OrderRePublishHolder holder,int position){
        LayoutInfo layoutInfo = mContentList.get(position);
        if(layoutInfo.bean instanceof OrderProductFloor){
            OrderProductFloor floor = (OrderProductFloor)layoutInfo.bean;
            if(floor.product != null){
                NewOrderInfoEntity order = floor.product;
                if(!TextUtils.isEmpty(order.repubmsg)){
                    holder.republishText.setText(Html.fromHtml(order.repubmsg));
                }else{
                    holder.republishText.setText("");
                }
            }
        }
    }

    /**
     * Shows the order's leave message and keeps the TextView in leaveMsgText for getLeaveMsgText.
     * A tap opens OrderLeaveMsgActivity with the order id and the message as it was at bind time.
     * mContext must be an OrderDetailActivity, since it is cast to start the activity for result
     * with request code 25, which the host's result handling has to match.
     */
    private void bindMsgHolder(OrderMsgHolder holder,int position){
        LayoutInfo layoutInfo = mContentList.get(position);
        if(layoutInfo.bean instanceof OrderProductFloor){
            OrderProductFloor floor = (OrderProductFloor)layoutInfo.bean;
            if(floor.product != null){
                final NewOrderInfoEntity order = floor.product;
                holder.msgText.setText(order.leavemsg);
                leaveMsgText = holder.msgText;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OrderLeaveMsgActivity.class);
                        intent.putExtra("id", order.orderid);
                        intent.putExtra("content", order.leavemsg);
                        // 该订单是自身买家订单,且订单状态为 1
                        if(order.buyer != null && LandaRioApplication.uid.equals(order.buyer.uid) && order.status == 1){
                            intent.putExtra("boolean", true);
                        }
                        ((OrderDetailActivity)mContext).startActivityForResult(intent, 25);
                    }
                });
            }
        }
    }

    /**
     * activity_promo takes precedence: when set, the coupon tags and arrow are hidden and the
     * promo text is shown. Otherwise, with coupons, the row shows a label, the arrow and a strip
     * of coupon tags, and forwards taps to shopCouponClickListener. With neither, the views are
     * left as they were.
     */
    private void bindCouponHolder(final OrderCouponHolder holder,int position){
        LayoutInfo layoutInfo = mContentList.get(position);
        if(layoutInfo.bean instanceof OrderProductFloor){
            OrderProductFloor floor = (OrderProductFloor)layoutInfo.bean;
            if(floor.product != null) {
                final NewOrderInfoEntity order = floor.product;
                if (!TextUtils.isEmpty(order.activity_promo)) {
                    holder.couponLayout.setVisibility(View.GONE);
                    holder.arrowText.setVisibility(View.GONE);
                    holder.nameText.setText(order.activity_promo);
                }else{
                    if(!Tools.isListEmpty(order.coupons)){
                        holder.nameText.setText("店铺优惠券");
                        holder.couponLayout.setVisibility(View.VISIBLE);
                        holder.arrowText.setVisibility(View.VISIBLE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (shopCouponClickListener != null) {
                                    shopCouponClickListener.onCouponClick(v);
                                }
                            }
                        });
                        // Tags are cleared now and again inside the runnable, so stale tags vanish
                        // at once and repeated binds that post several runnables still end with
                        // one set.
                        holder.couponLayout.removeAllViews();
                        // wait for layout so the available width is known, then add as many tags as fit
                        holder.couponLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.couponLayout.removeAllViews();
                                int width = holder.couponLayout.getWidth();
                                // An unattached 12 sp TextView supplies a Paint with the tags'
                                // text size, so measureText matches how each tag will draw.
                                TextView textView = new TextView(mContext);
                                textView.setTextSize(12);
                                Paint paint = textView.getPaint();
                                int count = order.coupons.size();
                                float x = 0;
                                // h is the fixed tag height, 20 dp.
                                int h = Math.round(LandaRioApplication.density* 20);
                                for (int i = 0; i < count; i++) {
                                    ShopCouponBean bean = order.coupons.get(i);
                                    // A null intro is replaced by an empty string in the bean
                                    // itself, so both measuring and display get a string.
                                    if(bean.intro == null)
                                        bean.intro = "";
                                    // x is the running width: text width plus 20 dp per tag,
                                    // matching the 10 dp left margin and 5 dp padding on each
                                    // side. Example at density 2 with width 300: intros of 100 and
                                    // 120 px give x = 140 then 300, so both are added, and any
                                    // third tag passes 300 and stops the loop. If the layout still
                                    // reports width 0, no tag is added.
                                    x += paint.measureText(bean.intro) + LandaRioApplication.density * 20;
                                    if (x <= width) {
                                        TextView couponText = new TextView(mContext);
                                        couponText.setTextSize(12);
                                        couponText.setTextColor(Color.WHITE);
                                        couponText.setGravity(Gravity.CENTER_VERTICAL);
                                        couponText.setText(bean.intro);
                                        couponText.setPadding(Math.round(LandaRioApplication.density * 5), 0, Math.round(LandaRioApplication.density * 5), 0);
                                        // Type "1" gets one background colour and every other
                                        // non-null type another; a null type leaves the tag
                                        // without a background.
                                        if (bean.type != null) {
                                            if ("1".equals(bean.type)) {
                                                couponText.setBackgroundColor(Color.parseColor("#cb2850"));
                                            } else {
                                                couponText.setBackgroundColor(Color.parseColor("#eb7925"));
                                            }
                                        }
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
                                        params.leftMargin = Math.round(LandaRioApplication.density * 10);
                                        holder.couponLayout.addView(couponText, params);
                                    }else{
                                        break;
                                    }
                                }
                            }
                        },20);
                    }
                }
            }
        }
    }

    /**
     * The root of order_no_view is used directly as the order number TextView; if the root is
     * another kind of view, orderNoText stays null.
     */
    class OrderNOHolder extends RecyclerView.ViewHolder {
        TextView orderNoText;

        public OrderNOHolder(View itemView) {
            super(itemView);
            if (itemView instanceof TextView) {
                this.orderNoText = (TextView) itemView;
            }
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields from the item view; setHighlighted recolours the
     * texts for lit steps.
     */
    class OrderStepHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_step_icon_img)
        ImageView iconImg;
        @Bind(R.id.order_step_icon_layout)
        RelativeLayout iconLayout;
        @Bind(R.id.order_step_name_text)
        TextView nameText;
        @Bind(R.id.order_step_time_text)
        TextView timeText;
        @Bind(R.id.order_step_info_text)
        TextView infoText;

        public OrderStepHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Highlighted steps use R.color.color_ff6464 for name, time and info; others use
         * color_323232 for the name and color_a0a0a0 for the other two. Each text is null-checked
         * before use.
         */
        public void setHighlighted(boolean highlighted) {
            if (nameText != null) {
                nameText.setTextColor(mContext.getResources().getColor(highlighted ? R.color.color_ff6464 : R.color.color_323232));
            }
            if (timeText != null) {
                timeText.setTextColor(mContext.getResources().getColor(highlighted ? R.color.color_ff6464 : R.color.color_a0a0a0));
            }
            if (infoText != null) {
                infoText.setTextColor(mContext.getResources().getColor(highlighted ? R.color.color_ff6464 : R.color.color_a0a0a0));
            }
        }
    }

    /**
     * Holds the buyer address row's views. The address content and the add prompt sit in one
     * layout, and bindAddressHolder shows one of them at a time.
     */
    class OrderAddressHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_address_layout)
        RelativeLayout addressLayout;
        @Bind(R.id.address_arrow_img)
        ImageView arrowImg;
        @Bind(R.id.address_item_name_text)
        TextView nameText;
        @Bind(R.id.address_item_mobile_text)
        TextView mobileText;
        @Bind(R.id.address_item_address_text)
        TextView addressText;
        @Bind(R.id.add_address_layout)
        RelativeLayout addAddressLayout;

        public OrderAddressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * giftLayout receives an inflated child per gift and is cleared on each bind; serviceLayout
     * wraps the two badge images.
     */
    class OrderProductHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.seller_name_text)
        TextView sellerNameText;
        @Bind(R.id.seller_connection_text)
        TextView sellerConnectionText;
        @Bind(R.id.order_img)
        RoundedImageView orderImg;
        @Bind(R.id.order_product_name_text)
        TextView productNameText;
        @Bind(R.id.order_price_text)
        TextView priceText;
        @Bind(R.id.apply_return_goods_text)
        TextView applyReturnText;
        @Bind(R.id.order_pay_layout)
        RelativeLayout productLayout;
        @Bind(R.id.order_gift_layout)
        LinearLayout giftLayout;
        @Bind(R.id.order_prd_service_layout)
        LinearLayout serviceLayout;
        @Bind(R.id.auction_qtbt_img)
        ImageView qtbtImg;
        @Bind(R.id.auction_jypb_img)
        ImageView jypbImg;

        public OrderProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * payMethodLayout is the picker and selectedLayout shows a fixed method; wechatLayout and
     * alipayLayout carry the selected state the picker toggles.
     */
    class OrderPayMethodHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.pay_method_layout)
        LinearLayout payMethodLayout;
        @Bind(R.id.auction_pay_wechat_select_img)
        ImageView wechatSelectImg;
        @Bind(R.id.auction_pay_wechat_layout)
        RelativeLayout wechatLayout;
        @Bind(R.id.auction_pay_alipay_select_img)
        ImageView alipaySelectImg;
        @Bind(R.id.auction_pay_alipay_layout)
        RelativeLayout alipayLayout;
        @Bind(R.id.pay_method_selected_layout)
        RelativeLayout selectedLayout;
        @Bind(R.id.pay_method_text)
        TextView payMethodText;

        public OrderPayMethodHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shares id names with the coupon and product rows, but its fields resolve within the price
     * layout's own views.
     */
    class OrderPriceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_original_price_name_text)
        TextView originalPriceNameText;
        @Bind(R.id.order_original_price_text)
        TextView originalPriceText;
        @Bind(R.id.order_coupon_name_text)
        TextView couponNameText;
        @Bind(R.id.order_coupon_text)
        TextView couponText;
        @Bind(R.id.order_post_name_text)
        TextView postNameText;
        @Bind(R.id.order_post_text)
        TextView postText;
        @Bind(R.id.order_price_text)
        TextView priceText;
        @Bind(R.id.order_price_name_text)
        TextView priceNameText;
        @Bind(R.id.order_price_tip_text)
        TextView priceTipText;

        public OrderPriceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the return address content and the add prompt; bindSellerAddressHolder shows one and
     * hides the other.
     */
    class OrderSellerAddressHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.return_seller_address_add_text)
        TextView addText;
        @Bind(R.id.auction_seller_return_address_content_layout)
        RelativeLayout addressLayout;
        @Bind(R.id.return_seller_address_item_name_text)
        TextView nameText;
        @Bind(R.id.return_seller_address_item_mobile_text)
        TextView mobileText;
        @Bind(R.id.return_address_content_text)
        TextView addressText;
        @Bind(R.id.add_address_layout)
        RelativeLayout addAddressLayout;

        public OrderSellerAddressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * expressNumText is an EditText, so the host can read what the user typed through
     * getExpressNumText.
     */
    class OrderSellerExpressHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.select_express_text)
        TextView selectExpressText;
        @Bind(R.id.express_text)
        TextView expressText;
        @Bind(R.id.express_layout)
        LinearLayout expressLayout;
        @Bind(R.id.express_num_text)
        EditText expressNumText;
        @Bind(R.id.scan_image)
        ImageView scanImage;
        @Bind(R.id.express_num_layout)
        LinearLayout expressNumLayout;

        public OrderSellerExpressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Like OrderNOHolder, takes the layout root as the text view; a root that is not a TextView
     * leaves republishText null.
     */
    class OrderRePublishHolder extends RecyclerView.ViewHolder {
        TextView republishText;
        public OrderRePublishHolder(View itemView){
            super(itemView);
            if(itemView instanceof TextView){
                republishText = (TextView)itemView;
            }
        }
    }

    /**
     * Holds the message text and an arrow image; bindMsgHolder sets only the text and a row click
     * handler.
     */
    class OrderMsgHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_detail_leave_msg_text)
        TextView msgText;
        @Bind(R.id.order_detail_leave_msg_arrow_img)
        ImageView arrowImg;
        public OrderMsgHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * couponLayout is the container that receives one TextView tag per coupon that fits.
     */
    class OrderCouponHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_coupon_arrow_text)
        TextView arrowText;
        @Bind(R.id.order_coupon_name_text)
        TextView nameText;
        @Bind(R.id.shop_coupon_layout)
        LinearLayout couponLayout;

        public OrderCouponHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Returns the express company view of the last bound express row, or null before that row is
     * bound; the view belongs to whichever holder was bound last, and RecyclerView may recycle it.
     */
    public TextView getExpressText() {
        return expressText;
    }

    /**
     * Returns the EditText from the same express row, under the same rules.
     */
    public EditText getExpressNumText() {
        return expressNumText;
    }

    /**
     * Returns the message TextView captured by bindMsgHolder, or null until that row is bound.
     */
    public TextView getLeaveMsgText(){
        return leaveMsgText;
    }


    /**
     * Defaults to true, so it reports the first option even when the pay-method row was never
     * bound or shows a fixed method.
     */
    public boolean isWechatSelected() {
        return wechatSelected;
    }

    /**
     * Listener setters can be called before or after binding, because the click handlers read
     * these fields when tapped.
     */
    public void setConnectionClickListener(OnConnectionClickListener connectionClickListener) {
        this.connectionClickListener = connectionClickListener;
    }

    public void setExpressClickListener(OnExpressClickListener expressClickListener) {
        this.expressClickListener = expressClickListener;
    }

    public void setAddressClickListener(OnAddressClickListener addressClickListener) {
        this.addressClickListener = addressClickListener;
    }

    public void setServiceClickListener(OnServiceClickListener serviceClickListener) {
        this.serviceClickListener = serviceClickListener;
    }

    public void setShopCouponClickListener(OnShopCouponClickListener shopCouponClickListener){
        this.shopCouponClickListener = shopCouponClickListener;
    }
}
