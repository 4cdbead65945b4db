/*
 * Shows one order and lets the buyer or the seller act on it, reloading it from the server after
 * most actions. initData takes the order id from the intent. initView binds the views and calls
 * loadOrderInfo, whose OrderInfoTask result reaches showOrderInfo. showOrderInfo stores orderInfo,
 * fills every section, starts the countdown and calls updateActionButtons, which decides per
 * status which buttons appear. Cancel, ship, confirm-receipt and delay requests reload the order
 * on success; payment, address, scan and comment screens report back through onActivityResult by
 * request code. Most branches compare LandaRioApplication.uid with orderInfo.seller.uid to tell
 * the seller's view from the buyer's, and most click handlers expect orderInfo to be loaded
 * already.
 */
package com.landario.app.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cytetec.zbar.CaptureActivity;
import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ExpressAdapter;
import com.landario.app.adapter.MenuAdapter;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.BaseEntity;
import com.landario.app.bean.Charge;
import com.landario.app.bean.ExpressCompanyBean;
import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.app.bean.GiftBean;
import com.landario.app.bean.IMSignEntity;
import com.landario.app.bean.MenuBean;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.chat.modle.Member;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.event.PaySuccessBackEvent;
import com.landario.app.fragment.MyFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TransferHelper;
import com.landario.app.image.ImageLoaderFactory;
import com.landario.app.image.ImageLoaderWrapper;
import com.landario.app.product.LogisticsQueryActivity;
import com.landario.app.task.ExpressCompanyTask;
import com.landario.app.task.ExpressCreateTask;
import com.landario.app.task.ExpressDelayConfirmTask;
import com.landario.app.task.IMSignTask;
import com.landario.app.task.OrderCancelTask;
import com.landario.app.task.OrderConfirmTask;
import com.landario.app.task.OrderInfoTask;
import com.landario.app.task.PayCreateTask;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.CommonUtility;
import com.landario.library.util.KeyBoardUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.ExpressPopupWindow;
import com.landario.app.widget.InputWidget;
import com.landario.app.widget.MenuPopupWindow;
import com.landario.app.widget.OrderStateWidget;
import com.landario.app.widget.PopupDialog;
import com.landario.app.widget.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements the keyboard-layout listener so it can forward sizes to inputWidget, and the
 * input-widget listener so it receives a hand-typed express company name.
 */
public class OrderDetailActivity extends BaseImpActivity implements KeyBoardRootLayout.MeasureAndLayoutChildKeyBoardListener, InputWidget.OnInputWidgetClickListener {

    /**
     * Request code for the payment screen. The other request codes are literals: 8 for scanning,
     * 15 for the shipping address, 18 for commenting and 19 for the return address.
     */
    private static final int payRequestCode = 1;

    /**
     * Channel values sent with PayCreateTask; selectPayChannel stores one of them in payChannel.
     */
    private static final String WECHAT_CHANNEL = "wx";
    private static final String ALIPAY_CHANNEL = "alipay";
    /**
     * The fields below are filled by OrderDetailActivity$$ViewBinder when ButterKnife.bind runs in
     * initView, and are null before that.
     */
    @Bind(R.id.order_scroll_view)
    ScrollView orderScrollView;
    @Bind(R.id.order_state_widget)
    OrderStateWidget orderStateWidget;
    @Bind(R.id.address_item_name_text)
    TextView addressNameText;
    @Bind(R.id.address_item_mobile_text)
    TextView addressMobileText;
    @Bind(R.id.address_item_address_text)
    TextView addressDetailText;
    @Bind(R.id.address_layout)
    RelativeLayout addressLayout;
    @Bind(R.id.add_address_text)
    TextView addAddressText;
    @Bind(R.id.address_arrow_img)
    ImageView addressArrowImg;
    @Bind(R.id.add_address_layout)
    LinearLayout addAddressLayout;
    @Bind(R.id.pay_method_layout)
    LinearLayout payMethodLayout;
    @Bind(R.id.pay_method_selected_layout)
    RelativeLayout payMethodSelectedLayout;
    @Bind(R.id.pay_method_text)
    TextView payMethodText;
    @Bind(R.id.auction_pay_wechat_layout)
    RelativeLayout wechatPayLayout;
    @Bind(R.id.auction_pay_wechat_select_img)
    ImageView wechatSelectImg;
    @Bind(R.id.auction_pay_alipay_layout)
    RelativeLayout alipayPayLayout;
    @Bind(R.id.auction_pay_alipay_select_img)
    ImageView alipaySelectImg;
    @Bind(R.id.auction_pay_original_price_text)
    TextView originalPriceText;
    @Bind(R.id.auction_pay_original_price_name_text)
    TextView originalPriceNameText;
    @Bind(R.id.auction_pay_coupon_name_text)
    TextView couponNameText;
    @Bind(R.id.auction_pay_coupon_text)
    TextView couponText;
    @Bind(R.id.auction_pay_post_text)
    TextView postText;
    @Bind(R.id.auction_pay_coast_text)
    TextView coastText;
    @Bind(R.id.auction_pay_coast_name_text)
    TextView coastNameText;
    @Bind(R.id.order_pay_layout)
    LinearLayout orderPayLayout;
    @Bind(R.id.order_prd_layout)
    RelativeLayout productLayout;
    @Bind(R.id.order_img)
    com.landario.app.widget.RoundedImageView productImg;
    @Bind(R.id.order_product_name_text)
    TextView productNameText;
    @Bind(R.id.order_price_text)
    TextView productPriceText;
    @Bind(R.id.apply_return_goods_text)
    TextView applyReturnGoodsText;
    @Bind(R.id.order_no_text)
    TextView orderNoText;
    @Bind(R.id.order_create_text)
    TextView orderCreateText;
    @Bind(R.id.order_bottom_layout)
    RelativeLayout orderBottomLayout;
    @Bind(R.id.order_countdown_time_text)
    TextView countdownTimeText;
    @Bind(R.id.order_text)
    TextView orderText;
    @Bind(R.id.order_state_text)
    TextView orderStateText;
    @Bind(R.id.seller_name_text)
    TextView sellerNameText;
    @Bind(R.id.seller_connection_text)
    TextView sellerConnectionText;
    @Bind(R.id.order_info_layout)
    RelativeLayout orderInfoLayout;
    @Bind(R.id.order_info_arrow_img)
    ImageView orderInfoArrowImg;
    @Bind(R.id.order_tip_text)
    TextView orderTipText;
    @Bind(R.id.delay_text)
    TextView delayText;
    @Bind(R.id.auction_seller_return_address_layout)
    LinearLayout returnAddressLayout;
    @Bind(R.id.return_seller_address_add_text)
    TextView returnAddressAddText;
    @Bind(R.id.auction_seller_return_address_content_layout)
    RelativeLayout returnAddressContentLayout;
    @Bind(R.id.return_seller_address_name_mobile_layout)
    LinearLayout returnAddressNameMobileLayout;
    @Bind(R.id.return_seller_address_item_name_text)
    TextView returnAddressNameText;
    @Bind(R.id.return_seller_address_item_mobile_text)
    TextView returnAddressMobileText;
    @Bind(R.id.return_address_content_text)
    TextView returnAddressContentText;
    @Bind(R.id.express_layout)
    LinearLayout expressLayout;
    @Bind(R.id.express_text)
    TextView expressText;
    @Bind(R.id.express_num_layout)
    LinearLayout expressNumLayout;
    @Bind(R.id.express_num_text)
    EditText expressNumText;
    @Bind(R.id.scan_image)
    ImageView expressScanImg;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.input_widget)
    InputWidget inputWidget;
    /**
     * The contact-menu popup and its adapter are created on the first tap of the contact button
     * and then reused. The menu entries therefore reflect the order as it was on that first tap.
     */
    MenuPopupWindow menuPopupWindow;
    MenuAdapter menuAdapter;
    /**
     * Registered in initData and unregistered in onDestroy. The only subscription is onEvent.
     */
    EventBus eventBus;
    /**
     * keyboardInputShown lets the layout listener show inputWidget only after the hand-input
     * company entry was picked. clickEnabled blocks repeat taps on the state button for 100 ms.
     */
    private boolean keyboardInputShown = false, clickEnabled = true;
    /**
     * Starts from the intent and is replaced by the server's orderid whenever a response carries a
     * non-empty one. Every order task except confirmReceipt sends this value.
     */
    private String orderId;
    private String payChannel;
    /**
     * The latest successful response, or null before the first one. The countdown decrements its
     * waitforpay field in place.
     */
    private NewOrderInfoEntity orderInfo;
    /**
     * address is the buyer's shipping address, sent with the payment request. returnAddress below
     * is the seller's return address, sent with the express order. Both come from the response or
     * from the address picker.
     */
    private AddressBean address;
    private AddressBean returnAddress;
    private ExpressPopupWindow expressPopupWindow;
    /**
     * The company list cached from the first successful ExpressCompanyTask; once it is set, later
     * taps reuse it without a request.
     */
    private ExpressCompanyEntity expressCompanies;
    /**
     * Null until a company is picked in the popup. onStateButtonClick refuses to ship while it is
     * null.
     */
    private ExpressCompanyBean selectedExpressCompany;
    /**
     * Main-thread handler that runs the countdown; onDestroy clears everything posted to it.
     */
    Handler handler = new Handler();
    /**
     * True while a pull-to-refresh reload is in flight. It turns off the task's loading indicator,
     * and is reset on both success and error.
     */
    private boolean refreshing = false;
    /**
     * Ticks once a second while waitforpay is positive, scheduling the next tick before formatting
     * the text. When the value reaches zero it reloads the order instead of scheduling another
     * tick.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Hours appear only when nonzero, and seconds only when hours are zero, each padded to
            // two digits; minutes always appear. For 3725: 3725/3600 gives 1 hour and 3725/60%60
            // gives 2 minutes, so the text is "01小时02分钟". For 125 it is "02分钟05秒", and for 59 it
            // is "00分钟59秒".
            if (orderInfo.waitforpay > 0) {
                handler.postDelayed(this, 1000);
                long hour = orderInfo.waitforpay / 3600;
                long minutes = orderInfo.waitforpay / 60 % 60;
                long seconds = orderInfo.waitforpay % 60;
                String time = "";
                if (hour > 0) {
                    if (hour < 10) {
                        time += "0" + hour + "小时";
                    } else {
                        time += hour + "小时";
                    }
                }
                if (minutes < 10) {
                    time += "0" + minutes + "分钟";
                } else {
                    time += minutes + "分钟";
                }
                if (hour == 0) {
                    if (seconds < 10) {
                        time += "0" + seconds + "秒";
                    } else {
                        time += seconds + "秒";
                    }
                }

                countdownTimeText.setText("还剩" + time);
                // Decrements orderInfo itself; each fresh response replaces the value.
                orderInfo.waitforpay--;
            } else {
                // At zero, no further tick is scheduled and the order is reloaded; the new status
                // and waitforpay decide whether counting restarts.
                loadOrderInfo();
            }
        }
    };

    /**
     * Unregisters from the event bus and drops every pending runnable, including the countdown, so
     * no tick runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Takes the "orderid" extra first. If the activity was opened with a data URI whose host is
     * auction_orderinfo, that URI's id query parameter replaces it. A URI with that host and query
     * id=42 gives orderId "42"; with any other host the extra is kept.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        orderId = getIntent().getStringExtra("orderid");
        Uri uri = getIntent().getData();
        if (uri != null) {
            String host = uri.getHost();
            if ("auction_orderinfo".equals(host)) {
                orderId = uri.getQueryParameter("id");
            }
        }
    }

    /**
     * ButterKnife.bind must come before initRefresh, initInputWidget, selectPayChannel and the
     * listener calls, because they all use bound fields. The keyboard listener is registered just
     * before bind. selectPayChannel(true) makes WECHAT_CHANNEL the default.
     */
    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_back_black, R.color.color_323232, "确认支付");
        parentLayout.setKeyBoardListener(this);
        ButterKnife.bind(this);
        initRefresh();
        initInputWidget();
        selectPayChannel(true);
        addAddressLayout.setOnClickListener(this);
        returnAddressAddText.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        returnAddressContentLayout.setOnClickListener(this);
        wechatPayLayout.setOnClickListener(this);
        alipayPayLayout.setOnClickListener(this);
        orderStateText.setOnClickListener(this);
        orderText.setOnClickListener(this);
        // Opens the item url through TransferHelper only once the order and its item have loaded,
        // since a tap can come before the first response.
        productLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfo != null && orderInfo.item != null) {
                    com.landario.app.helper.TransferHelper.transfer(OrderDetailActivity.this, orderInfo.item.url);
                }
            }
        });
        loadOrderInfo();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_auction_pay_layout;
    }

    /**
     * Builds a new OrderInfoTask for orderId on every call and routes the result through
     * onOrderInfoLoaded to showOrderInfo. Callers are initView, pull-to-refresh, the countdown at
     * zero, and successful cancel, ship, confirm-receipt and delay requests, plus the return from
     * the comment screen.
     */
    private void loadOrderInfo() {
        OrderInfoTask task = new OrderInfoTask(this) {
            @Override
            protected void onSuccess(NewOrderInfoEntity obj) {
                onOrderInfoLoaded((NewOrderInfoEntity) obj);
            }

            @Override
            protected String getGroup() {
                return OrderDetailActivity.class.getSimpleName();
            }

            // Ends the refresh state before rendering, so the refresh finishes even when
            // showOrderInfo ignores a response whose code is not "200".
            protected void onOrderInfoLoaded(NewOrderInfoEntity orderInfoEntity) {
                refreshing = false;
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
                showOrderInfo(orderInfoEntity);
            }

            // Also clears refreshing; if it stayed true, later non-refresh loads would run without
            // the loading indicator.
            @Override
            protected void onError(JSONObject result) {
                super.onError(result);
                refreshing = false;
                ptrFrameLayout.refreshComplete();
            }
        };
        // Shows the task's loading indicator only when the load was not started by
        // pull-to-refresh.
        task.setShowLoading(!refreshing);
        task.orderid = orderId;
        task.excuteNormalRequest(NewOrderInfoEntity.class);
    }

    /**
     * Pull-to-refresh sets refreshing before loading so loadOrderInfo skips the loading indicator.
     * checkCanDoRefresh uses the library's default content check.
     */
    private void initRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = true;
                loadOrderInfo();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    /**
     * Sets inputWidget up for plain text with the ok label, then watches global layout. While the
     * root view is more than 200 px taller than parentLayout, inputWidget is visible only if
     * keyboardInputShown is set. Once the gap falls to 200 px or less, the flag is cleared and the
     * widget hidden.
     */
    private void initInputWidget() {
        inputWidget.setImageSelectVisible(false);
        inputWidget.setOnInputWidgetClickListener(this);
        inputWidget.setRootLayout(parentLayout);
        inputWidget.setSendText(getString(R.string.ok));
        inputWidget.setCameraVisible(false);
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = parentLayout.getRootView().getHeight() - parentLayout.getHeight();
                if (heightDiff > 200) {
                    inputWidget.setVisibility(keyboardInputShown ? View.VISIBLE : View.GONE);
                } else {
                    keyboardInputShown = false;
                    inputWidget.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Ignores a null response or any code other than "200", leaving the previous display in place.
     * Otherwise it stores the entity as orderInfo first, because showReturnAddress,
     * showApplyReturnButton and the contact menu read orderInfo rather than this parameter.
     */
    private void showOrderInfo(final NewOrderInfoEntity entity) {
        if (entity != null && "200".equals(entity.code)) {
            orderInfo = entity;
            // The state widget is hidden for status 0 and for channels 1 and 2. Otherwise it shows
            // step status-1, and a scroll back to the top is posted with a 50 ms delay.
            if (entity.status == 0 || entity.channel == 1 || entity.channel == 2) {
                orderStateWidget.setVisibility(View.GONE);
            } else {
                orderScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orderScrollView.smoothScrollTo(0, 0);
                    }
                }, 50l);
                orderStateWidget.setVisibility(View.VISIBLE);
                orderStateWidget.setState(entity.status - 1, entity.statustip);
            }
            if (!TextUtils.isEmpty(entity.orderid)) {
                orderId = entity.orderid;
            }
            // Only the seller of a status 2 order gets the return-address block. The response's
            // return_address is copied field by field into a new AddressBean; when it is null,
            // returnAddress keeps any earlier value.
            if (entity != null && entity.status == 2 && entity.seller != null && LandaRioApplication.uid.equals(entity.seller.uid)) {
                if (entity.return_address != null) {
                    returnAddress = new AddressBean();
                    returnAddress.city = entity.return_address.city;
                    returnAddress.id = entity.return_address.id;
                    returnAddress.province = entity.return_address.province;
                    returnAddress.district = entity.return_address.district;
                    returnAddress.fullname = entity.return_address.fullname;
                    returnAddress.mobile = entity.return_address.mobile;
                    returnAddress.detail = entity.return_address.detail;
                }
                showReturnAddress();

            } else {
                returnAddressLayout.setVisibility(View.GONE);
            }
            // The same copy for the shipping address; a response without one keeps the previous
            // address.
            if (entity.address != null) {
                address = new AddressBean();
                address.city = entity.address.city;
                address.id = entity.address.id;
                address.province = entity.address.province;
                address.district = entity.address.district;
                address.fullname = entity.address.fullname;
                address.mobile = entity.address.mobile;
                address.detail = entity.address.detail;
            }
            refreshAddressView();
            // For the seller, a positive send_endtime replaces waitforpay, so the same countdown
            // shows the seller's remaining time.
            if (LandaRioApplication.uid.equals(entity.seller.uid) && entity.send_endtime > 0) {
                entity.waitforpay = entity.send_endtime;
            }
            // Removing the pending tick first keeps a single countdown running when a reload
            // arrives mid-count. Counting restarts only for status 1 or 2 with waitforpay above
            // zero.
            handler.removeCallbacks(countdownRunnable);
            if ((entity.status != 1 && entity.status != 2) || entity.waitforpay <= 0) {
                countdownTimeText.setVisibility(View.GONE);
            } else {
                countdownTimeText.setVisibility(View.VISIBLE);
                handler.post(countdownRunnable);
            }
            // From status 3 upward, the info row shows an arrow and opens logistics with the order
            // id, but only when the entity has express data.
            if (entity.status >= 3) {
                orderInfoArrowImg.setVisibility(View.VISIBLE);
                orderInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity != null && entity.express != null) {
                            Intent intent = new Intent(OrderDetailActivity.this, LogisticsQueryActivity.class);
                            intent.putExtra("number", entity.orderid);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                orderInfoArrowImg.setVisibility(View.GONE);
            }
            // discount is parsed as a double; a null or non-numeric value throws and is swallowed,
            // leaving the coupon rows as they were. "12.5" shows "- 12.5 元", while "0" changes
            // nothing. The rows are only ever shown here, never hidden.
            try {
                double coupon = Double.valueOf(entity.discount);
                if (coupon > 0) {
                    couponText.setVisibility(View.VISIBLE);
                    couponNameText.setVisibility(View.VISIBLE);
                    couponText.setText("- " + entity.discount + " 元");
                }
            } catch (Exception e) {
            }
            // Postage and the payable amount are displayed as received, without parsing.
            postText.setText("+ " + entity.postage + " 元");
            coastText.setText(entity.payprice + " 元");
            if (entity.item != null) {
                ImageLoaderFactory.getInstance().displayImage(productImg, entity.item.pics, ImageLoaderWrapper.DisplayOption.createDefault());
                productNameText.setText(entity.item.name);
            }
            originalPriceNameText.setText("商品金额");
            orderNoText.setVisibility(View.VISIBLE);
            orderNoText.setText(getString(R.string.order_no, entity.orderid));
            orderCreateText.setVisibility(View.VISIBLE);
            orderCreateText.setText(getString(R.string.order_create, entity.createtime));
            productPriceText.setText(entity.dealprice + " 元");
            // Relies on orderInfo having been set at the top of this method.
            showApplyReturnButton();
            originalPriceText.setText(entity.dealprice + " 元");
            // Replaces the title set in initView with the server's statusname2.
            titleText.setText(entity.statusname2);
            // Hidden here; its final visibility is set at the end of updateActionButtons.
            orderBottomLayout.setVisibility(View.GONE);
            // A non-empty paychannel replaces the channel choices with that text;
            // updateActionButtons may then hide both.
            if (!TextUtils.isEmpty(entity.paychannel)) {
                payMethodLayout.setVisibility(View.GONE);
                payMethodSelectedLayout.setVisibility(View.VISIBLE);
                payMethodText.setText(entity.paychannel);
            } else {
                payMethodLayout.setVisibility(View.VISIBLE);
                payMethodSelectedLayout.setVisibility(View.GONE);
            }
            updateActionButtons(entity);
            // Channel 1 relabels the amount row, overwriting the label set a few lines above.
            if (entity.channel == 1) {
                originalPriceNameText.setText("中标价");
            }
            // For the seller, the counterpart shown is the buyer, and the state button is hidden
            // for channels 1 and 2 and at status 1. For the buyer, it is shown unless returns is
            // 1. These settings run after updateActionButtons and can override its choices.
            if (entity.seller != null) {
                sellerConnectionText.setVisibility(View.VISIBLE);
                if (LandaRioApplication.uid.equals(entity.seller.uid)) {
                    sellerNameText.setText(entity.buyer.username);
                    sellerConnectionText.setText("联系买家");
                    if (entity.channel == 1 || entity.channel == 2) {
                        orderStateText.setVisibility(View.GONE);
                    } else {
                        orderStateText.setVisibility(entity.status == 1 ? View.GONE : View.VISIBLE);
                    }
                    addressArrowImg.setVisibility(View.GONE);
                } else {
                    sellerNameText.setText(entity.seller.username);
                    sellerConnectionText.setText("联系卖家");
                    orderStateText.setVisibility(View.VISIBLE);
                    if (entity.returns == 1) {
                        orderStateText.setVisibility(View.GONE);
                    }
                }
                // The popup height is recomputed on each tap as getItemCount() times
                // round(50*density) plus round(20*density). At density 3.0 with 2 items this gives
                // 2*150 + 60 = 360 px.
                sellerConnectionText.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuPopupWindow == null) {
                            menuPopupWindow = createMenuPopupWindow();
                        }
                        if(menuAdapter == null) {
                            initMenuAdapter();
                        }
                        int popupHeight = menuAdapter.getItemCount() * Math.round(50 * LandaRioApplication.density) + Math.round(20 * LandaRioApplication.density);
                        menuPopupWindow.setAdapter(menuAdapter, popupHeight);
                        menuPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    }
                });
            }
            // Gift rows are rebuilt on each load. Everything after the first child is removed so
            // that reloads do not stack duplicates, then one row per gift is inflated with a
            // bottom margin of round(10*density), which is 30 px at density 3.0. When gift is
            // empty, the existing rows stay.
            if (!Tools.isListEmpty(entity.gift)) {
                if (orderPayLayout.getChildCount() >= 1) {
                    View product = orderPayLayout.getChildAt(0);
                    orderPayLayout.removeAllViews();
                    orderPayLayout.addView(product);
                }
                int size = entity.gift.size();
                for (int i = 0; i < size; i++) {
                    final GiftBean giftBean = entity.gift.get(i);
                    View giftView = View.inflate(this, R.layout.order_pay_item_small_layout, null);
                    TextView productNameText = (TextView) giftView.findViewById(R.id.order_product_name_text);
                    RoundedImageView productImg = (RoundedImageView) giftView.findViewById(R.id.order_img);
                    TextView productPriceText = (TextView) giftView.findViewById(R.id.order_price_text);
                    productNameText.setText(giftBean.name);
                    productPriceText.setText(giftBean.price + " 元");
                    ImageLoaderFactory.getInstance().displayImage(productImg, giftBean.img_url, ImageLoaderWrapper.DisplayOption.createDefault());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = Math.round(10 * LandaRioApplication.density);
                    giftView.setLayoutParams(params);
                    orderPayLayout.addView(giftView);
                }
            }
            // The content becomes visible only after the first successful response.
            orderScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats the status 2 and seller check because onActivityResult also calls this after the
     * picker returns. When the check fails, the layout is left untouched.
     */
    private void showReturnAddress() {
        if (orderInfo != null && orderInfo.status == 2 && orderInfo.seller != null
            && LandaRioApplication.uid.equals(orderInfo.seller.uid)) {
            returnAddressLayout.setVisibility(View.VISIBLE);
            // An address whose isNull() is true is treated like a missing one and brings up the
            // add prompt.
            if (returnAddress != null && !returnAddress.isNull()) {
                returnAddressAddText.setVisibility(View.GONE);
                returnAddressContentLayout.setVisibility(View.VISIBLE);
                returnAddressNameText.setText(returnAddress.fullname);
                returnAddressMobileText.setText(returnAddress.mobile);
                returnAddressContentText.setText(returnAddress.province + returnAddress.city
                    + returnAddress.district + returnAddress.detail);
            } else {
                returnAddressAddText.setVisibility(View.VISIBLE);
                returnAddressContentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only for status 0 or 3. The buyer always sees the button, labelled for applying when
     * returns is 0 and for details otherwise. A non-buyer sees it only when returns is 1 or -1.
     * The click opens the returns link for the current orderInfo.orderid through TransferHelper.
     */
    private void showApplyReturnButton() {
        if (orderInfo.status == 3 || orderInfo.status == 0) {
            applyReturnGoodsText.setVisibility(View.VISIBLE);
            if (LandaRioApplication.uid.equals(orderInfo.buyer.uid)) {
                String text = "";
                if (orderInfo.returns == 0) {
                    text = "申请退货";
                } else {
                    text = "退货详请";
                }
                applyReturnGoodsText.setText(text);
            } else {
                applyReturnGoodsText.setVisibility(orderInfo.returns == 1 || orderInfo.returns == -1 ? View.VISIBLE : View.GONE);
                applyReturnGoodsText.setText("退货详请");
            }
            applyReturnGoodsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.transfer(OrderDetailActivity.this, "landario://returns/?id=" + orderInfo.orderid);
                }
            });
        } else {
            applyReturnGoodsText.setVisibility(View.GONE);
        }
    }

    private MenuPopupWindow createMenuPopupWindow() {
        return new MenuPopupWindow(this);
    }

    /**
     * Builds the entries from the order at first use. The chat entry is left out for channels 1
     * and 2, the phone entry is always present, and a cancel footer is added. Chat targets the
     * seller when the current user is the buyer, otherwise the buyer. Dialing uses the buyer's
     * mobile when the current user is the seller, otherwise the seller's. Any choice dismisses the
     * popup.
     */
    private void initMenuAdapter() {
        menuAdapter = new MenuAdapter(this);
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        if (orderInfo.channel != 1 && orderInfo.channel != 2) {
            MenuBean menuBean = new MenuBean();
            menuBean.title = "私聊";
            menuBean.action = "chat";
            menuBeans.add(menuBean);
        }
        MenuBean menuBean = new MenuBean();
        menuBean.title = "电话";
        menuBean.action = "mobile";
        menuBeans.add(menuBean);
        menuAdapter.setItems(menuBeans);
        ArrayList<MenuBean> cancleList = new ArrayList<>();
        MenuBean cancle = new MenuBean();
        cancle.title = getString(R.string.cancle);
        cancle.action = "cancle";
        cancleList.add(cancle);
        menuAdapter.setFooterItems(cancleList);
        menuAdapter.setItemClickListener(new MenuAdapter.MenuItemClickListener() {

            @Override
            public void onItemClick(String action) {
                if ("chat".equals(action)) {
                    NewOrderInfoEntity.Seller seller = LandaRioApplication.uid.equals(orderInfo.buyer.uid) ? orderInfo.seller
                        : orderInfo.buyer;
                    startConversation(seller);
                } else if ("mobile".equals(action)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(LandaRioApplication.uid.equals(orderInfo.seller.uid) ? "tel:" + orderInfo.buyer.mobile
                        : "tel:" + orderInfo.seller.mobile);
                    intent.setData(data);
                    startActivity(intent);
                }
                if (menuPopupWindow != null) {
                    menuPopupWindow.dismissAnimated();
                }
            }
        });
    }

    /**
     * Requests an IM signature for the counterpart, then opens a conversation with their name,
     * avatar and uid. A code other than "200" turns on the mobile-notify flag, which is passed
     * along with the response message and push_alert.
     */
    public void startConversation(final NewOrderInfoEntity.Seller seller) {
        IMSignTask task = new IMSignTask(this) {
            @Override
            protected void onSuccess(IMSignEntity obj) {
                onSignSuccess((IMSignEntity) obj);
            }

            @Override
            protected String getGroup() {
                return MyFragment.class.getSimpleName();
            }

            protected void onSignSuccess(IMSignEntity entity) {
                if (entity != null) {
                    final boolean isMobileNotify = !"200".equals(entity.code);
                    Member member = new Member();
                    member.nickName = seller.username;
                    member.avatar = seller.avatar;
                    member.uid = seller.uid;
                    ChatUtils.createConversation(OrderDetailActivity.this, member, isMobileNotify, entity.message, entity.push_alert);
                }
            }
        };
        task.setShowLoading(true);
        task.touid = seller.uid;
        task.excuteNormalRequest(1, IMSignEntity.class);
    }

    /**
     * Sets per-status visibility and labels for the action area, then applies bottomVisibility at
     * the end. It starts as visible; only status 0, an unmatched status, or a non-seller at status
     * 2 hide the bar.
     */
    private void updateActionButtons(NewOrderInfoEntity entity) {
        int bottomVisibility = View.VISIBLE;
        switch (entity.status) {
            case 0:
                addressArrowImg.setVisibility(View.GONE);
                coastNameText.setText("需支付");
                payMethodSelectedLayout.setVisibility(View.GONE);
                payMethodLayout.setVisibility(View.GONE);
                bottomVisibility = View.GONE;
                break;
            case 1:
                // Status 1: orderText becomes a cancel button only for channel 2, and the seller
                // sees no channel choice.
                addressArrowImg.setVisibility(View.VISIBLE);
                orderText.setVisibility(entity.channel == 2 ? View.VISIBLE : View.GONE);
                orderText.setText("取消订单");
                orderText.setBackgroundResource(R.drawable.common_gray_selector);
                orderText.setTextColor(getResources().getColor(R.color.color_323232));
                orderStateText.setText(entity.statusname);
                orderStateText.setBackgroundResource(R.drawable.auction_order_btn_selector);
                orderStateText.setTextColor(Color.WHITE);
                delayText.setVisibility(View.GONE);
                coastNameText.setText("需支付");
                if (LandaRioApplication.uid.equals(entity.seller.uid)) {
                    payMethodSelectedLayout.setVisibility(View.GONE);
                    payMethodLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Status 2, seller: wires up the company picker and the scanner, and turns the
                // state button into the ship button. The picker uses the cached company list, or
                // loads the list first and opens the popup from that callback.
                addressArrowImg.setVisibility(View.GONE);
                coastNameText.setText("实付款");
                if (LandaRioApplication.uid.equals(entity.seller.uid)) {
                    expressLayout.setVisibility(View.VISIBLE);
                    expressNumLayout.setVisibility(View.VISIBLE);
                    payMethodSelectedLayout.setVisibility(View.GONE);
                    payMethodLayout.setVisibility(View.GONE);
                    expressText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyBoardUtils.hideKeyboardForActivity(OrderDetailActivity.this);
                            if (expressCompanies != null) {
                                if (expressPopupWindow == null) {
                                    initExpressPopup();
                                }
                                expressPopupWindow.setSelectedCompany(selectedExpressCompany);
                                expressPopupWindow.setCompanyList(expressCompanies.list);
                                expressPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                            } else {
                                loadExpressCompanies();
                            }
                        }
                    });
                    expressScanImg.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, CaptureActivity.class);
                            // Scan results return under request code 8 and are written into
                            // expressNumText.
                            startActivityForResult(intent, 8);
                        }
                    });
                    orderStateText.setVisibility(View.VISIBLE);
                    orderStateText.setText("立即发货");
                    orderStateText.setBackgroundResource(R.drawable.auction_order_btn_selector);
                    orderStateText.setTextColor(Color.WHITE);
                    delayText.setVisibility(View.GONE);
                    orderText.setVisibility(View.GONE);
                } else {
                    bottomVisibility = View.GONE;
                }
                break;
            case 3:
                // Status 3: the confirm-term tip appears for seller and buyer alike, but only for
                // channel 3, with returns not 1 and with express data. The buyer also gets the
                // logistics button, red when returns is 1. The buyer gets the delay button for
                // channel 3 when express.delay is 0, and it is hidden again when returns is 1.
                orderStateText.setText(entity.statusname);
                orderStateText.setBackgroundResource(R.drawable.auction_order_btn_selector);
                orderStateText.setTextColor(Color.WHITE);
                if (LandaRioApplication.uid.equals(entity.seller.uid)) {
                    orderTipText.setVisibility(View.VISIBLE);
                    if (entity.channel == 3 && entity.returns != 1 && entity.express != null) {
                        orderTipText.setVisibility(View.VISIBLE);
                        orderTipText.setText("确认收货截止时间：" + entity.express.confirm_term);
                    } else {
                        orderTipText.setVisibility(View.GONE);
                    }
                    expressLayout.setVisibility(View.GONE);
                    expressNumLayout.setVisibility(View.GONE);
                    payMethodSelectedLayout.setVisibility(View.GONE);
                    payMethodLayout.setVisibility(View.GONE);
                    expressScanImg.setVisibility(View.GONE);
                    orderText.setVisibility(View.GONE);
                } else {
                    if (entity.returns == 1) {
                        orderText.setBackgroundResource(R.drawable.common_red_btn_selector);
                        orderText.setTextColor(Color.WHITE);
                    } else {
                        orderText.setBackgroundResource(R.drawable.order_logistics_selector);
                        orderText.setTextColor(Color.WHITE);
                    }
                    orderText.setText("查看物流");
                    orderText.setVisibility(View.VISIBLE);
                    if (entity.channel == 3 && entity.returns != 1 && entity.express != null) {
                        orderTipText.setVisibility(View.VISIBLE);
                        orderTipText.setText("确认收货截止时间：" + entity.express.confirm_term);
                    } else {
                        orderTipText.setVisibility(View.GONE);
                    }
                    if (entity.channel == 3 && entity.express != null && entity.express.delay == 0) {
                        delayText.setVisibility(View.VISIBLE);
                        delayText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDelay();
                            }
                        });
                    } else {
                        delayText.setVisibility(View.GONE);
                    }
                    if (entity.returns == 1) delayText.setVisibility(View.GONE);
                }
                addressArrowImg.setVisibility(View.GONE);
                coastNameText.setText("实付款");
                break;
            case 4:
                // Statuses 4 and 5: when express data exists, the seller's express fields show the
                // stored company and number, and the number field is disabled. At status 5, the
                // seller's orderText leads to income detail through handleOrderAction.
                if (LandaRioApplication.uid.equals(entity.seller.uid)) {
                    expressLayout.setVisibility(View.GONE);
                    expressNumLayout.setVisibility(View.GONE);
                    payMethodSelectedLayout.setVisibility(View.GONE);
                    payMethodLayout.setVisibility(View.GONE);
                    expressScanImg.setVisibility(View.GONE);
                    if (entity.express != null) {
                        expressText.setText(entity.express.name);
                        expressNumText.setText(entity.express.number);
                        expressNumText.setEnabled(false);
                    }
                }
                orderTipText.setVisibility(View.GONE);
                addressArrowImg.setVisibility(View.GONE);
                delayText.setVisibility(View.GONE);
                orderText.setVisibility(View.GONE);
                orderStateText.setText(entity.statusname);
                orderStateText.setBackgroundResource(R.drawable.auction_order_btn_selector);
                orderStateText.setTextColor(Color.WHITE);
                coastNameText.setText("实付款");
                break;
            case 5:
                if (LandaRioApplication.uid.equals(entity.seller.uid)) {
                    expressLayout.setVisibility(View.GONE);
                    expressNumLayout.setVisibility(View.GONE);
                    payMethodSelectedLayout.setVisibility(View.GONE);
                    payMethodLayout.setVisibility(View.GONE);
                    expressScanImg.setVisibility(View.GONE);
                    orderText.setBackgroundResource(R.drawable.order_logistics_selector);
                    orderText.setTextColor(Color.WHITE);
                    orderText.setText("查看货款");
                    orderText.setVisibility(View.VISIBLE);
                    if (entity.express != null) {
                        expressText.setText(entity.express.name);
                        expressNumText.setText(entity.express.number);
                        expressNumText.setEnabled(false);
                    }
                } else {
                    orderText.setVisibility(View.GONE);
                }
                orderStateText.setText(entity.statusname);
                orderStateText.setBackgroundResource(R.drawable.auction_order_btn_selector);
                orderStateText.setTextColor(Color.WHITE);
                orderTipText.setVisibility(View.GONE);
                delayText.setVisibility(View.GONE);
                addressArrowImg.setVisibility(View.GONE);
                coastNameText.setText("实付款");
                break;
            // Any other status hides the whole bar.
            default:
                addressArrowImg.setVisibility(View.GONE);
                bottomVisibility = View.GONE;
        }
        orderBottomLayout.setVisibility(bottomVisibility);
    }

    /**
     * Requests the delay for orderId and reloads the order on a "200" reply.
     */
    private void confirmDelay() {
        ExpressDelayConfirmTask task = new ExpressDelayConfirmTask(this) {
            @Override
            protected void onSuccess(BaseEntity obj) {
                onDelayConfirmed((BaseEntity) obj);
            }

            @Override
            protected String getGroup() {
                return OrderDetailActivity.class.getSimpleName();
            }

            protected void onDelayConfirmed(BaseEntity baseEntity) {
                if (baseEntity != null && "200".equals(baseEntity.code)) {
                    loadOrderInfo();
                }
            }
        };
        task.orderid = orderId;
        task.excuteNormalRequest(1, BaseEntity.class);
    }

    /**
     * Handles the views that initView wired to this. The state button is debounced: clickEnabled
     * stays false for 100 ms after a tap, so a second tap within that window is ignored.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.order_state_text:
                if (clickEnabled) {
                    clickEnabled = false;
                    onStateButtonClick();
                    orderText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickEnabled = true;
                        }
                    }, 100);
                }
                break;
            case R.id.order_text:
                handleOrderAction();
                break;
            case R.id.auction_pay_wechat_layout:
                selectPayChannel(true);
                break;
            case R.id.auction_pay_alipay_layout:
                selectPayChannel(false);
                break;
            // Tapping the shown address opens the picker only at status 1 and only for a
            // non-seller, while the add-address row opens it in any state. Both pass the current
            // address id when there is one, and results return under code 15.
            case R.id.address_layout:
                if (orderInfo.status == 1
                    && !LandaRioApplication.uid.equals(orderInfo.seller.uid)) {
                    Intent intent = new Intent(this, AddressListActivity.class);
                    intent.putExtra("need_address", true);
                    if (address != null) {
                        intent.putExtra("address_id", address.id);
                    }
                    startActivityForResult(intent, 15);
                }
                break;
            case R.id.add_address_layout: {
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("need_address", true);
                if (address != null) {
                    intent.putExtra("address_id", address.id);
                }
                startActivityForResult(intent, 15);
            }
            break;
            // Return-address picks use code 19. The add prompt opens the picker unconditionally;
            // the filled layout opens it only for the seller at status 2.
            case R.id.return_seller_address_add_text:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("need_address", true);
                if (returnAddress != null) {
                    intent.putExtra("address_id", returnAddress.id);
                }
                startActivityForResult(intent, 19);
                break;
            case R.id.auction_seller_return_address_content_layout:
                if (orderInfo.status == 2 && LandaRioApplication.uid.equals(orderInfo.seller.uid)) {
                    intent = new Intent(this, AddressListActivity.class);
                    intent.putExtra("need_address", true);
                    if (returnAddress != null) {
                        intent.putExtra("address_id", returnAddress.id);
                    }
                    startActivityForResult(intent, 19);
                }
                break;
            default:
                break;
        }
    }

    /**
     * orderText's action by status: 1 cancels, 3 opens logistics when express data exists, and 5
     * opens income detail. Other statuses do nothing.
     */
    private void handleOrderAction() {
        switch (orderInfo.status) {
            case 1:
                cancelOrder();
                break;
            case 3:
                if (orderInfo.express != null) {
                    Intent intent = new Intent(this, LogisticsQueryActivity.class);
                    intent.putExtra("number", orderInfo.orderid);
                    startActivity(intent);
                }
                break;
            case 5:
                Intent intent = new Intent(this, InComeDetailActivity.class);
                intent.putExtra("orderid", orderInfo.orderid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Cancels orderId and reloads on a "200" reply; any other reply leaves the screen as it is.
     */
    private void cancelOrder() {
        OrderCancelTask task = new OrderCancelTask(this) {
            @Override
            protected void onSuccess(BaseEntity obj) {
                onCancelled((BaseEntity) obj);
            }

            @Override
            protected String getGroup() {
                return null;
            }

            protected void onCancelled(BaseEntity baseEntity) {
                if (baseEntity != null && "200".equals(baseEntity.code)) {
                    loadOrderInfo();
                }
            }
        };
        task.orderid = orderId;
        task.excuteNormalRequest(1, BaseEntity.class);
    }

    /**
     * State button by status. At 1, payment starts only when there is a non-empty shipping
     * address. At 2, only the seller can act, and the checks run in order: return address, then
     * company, then a trimmed number. The first failure shows its toast and nothing is sent.
     */
    private void onStateButtonClick() {
        switch (orderInfo.status) {
            case 1:
                if (hasShippingAddress()) {
                    createPayment();
                } else {
                    CommonUtility.showToast("请先完善收货人信息");
                }
                break;
            case 2:
                if (LandaRioApplication.uid.equals(orderInfo.seller.uid)) {
                    if (returnAddress != null && !returnAddress.isNull()) {
                        if (selectedExpressCompany == null) {
                            CommonUtility.showToast("请选择物流公司！");
                        } else {
                            final String expressNumber = expressNumText.getText().toString().trim();
                            if (TextUtils.isEmpty(expressNumber)) {
                                CommonUtility.showToast("请输入物流单号！");
                            } else {
                                createExpressOrder();
                            }
                        }
                    } else {
                        CommonUtility.showToast("请填写退货地址");
                    }
                }
                break;
            // Status 3: the seller goes to logistics. The buyer confirms receipt through a dialog
            // whose text is longer for channel 3, and only the confirm button sends the request.
            case 3:
                if (orderInfo.seller != null && LandaRioApplication.uid.equals(orderInfo.seller.uid)) {
                    Intent intent = new Intent(this, LogisticsQueryActivity.class);
                    intent.putExtra("number", orderInfo.orderid);
                    startActivity(intent);
                } else {
                    CommonUtility.showConfirmDialog(OrderDetailActivity.this, "", orderInfo.channel == 3
                        ? "您确定收到货了吗？一旦确认收货，您的购物款将支付给卖家！"
                        : "您确认收到货了吗？", new com.landario.library.widget.PopupDialog.OnDialogClickListener() {
                        @Override
                        public void onCancleClick(View v) {

                        }

                        @Override
                        public void onConfirmClick(View v) {
                            confirmReceipt();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                }
                break;
            // Status 4 routes by channel and role; the comment screen returns under code 18, which
            // triggers a reload. Status 5 opens the comment list except for channels 1 and 2.
            case 4:
                if (orderInfo.channel == 1 || orderInfo.channel == 2) {
                    // The order id travels through LandaRioApplication.topicOrderId; the intent
                    // carries only topic_type 1.
                    LandaRioApplication.topicOrderId = orderInfo.orderid;
                    Intent intent = new Intent(this, AlbumActivity.class);
                    intent.putExtra("topic_type", 1);
                    startActivity(intent);
                } else {
                    if (LandaRioApplication.uid.equals(orderInfo.seller.uid)) {
                        Intent intent = new Intent();
                        intent.putExtra("orderid", orderInfo.orderid);
                        intent.setClass(this, InComeDetailActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("orderid", orderInfo.orderid);
                        intent.setClass(this, CommentCreateActivity.class);
                        startActivityForResult(intent, 18);
                    }
                }
                break;
            case 5:
                if (orderInfo.channel != 1 && orderInfo.channel != 2) {
                    Intent intent = new Intent(this, CommentListActivity.class);
                    intent.putExtra("orderid", orderInfo.orderid);
                    intent.putExtra("wwm_title", "评价详情");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sends orderInfo.orderid rather than orderId; the two agree whenever the response carried a
     * non-empty id. Reloads on "200".
     */
    private void confirmReceipt() {
        OrderConfirmTask task = new OrderConfirmTask(this) {
            @Override
            protected void onSuccess(BaseEntity obj) {
                onReceiptConfirmed((BaseEntity) obj);
            }

            @Override
            protected String getGroup() {
                return OrderDetailActivity.class.getSimpleName();
            }

            protected void onReceiptConfirmed(BaseEntity baseEntity) {
                if (baseEntity != null && "200".equals(baseEntity.code)) {
                    loadOrderInfo();
                }
            }
        };
        task.orderid = orderInfo.orderid;
        task.excuteNormalRequest(1, BaseEntity.class);
    }

    /**
     * Leaves one row selected and the other not, and keeps payChannel matching the selected row.
     */
    private void selectPayChannel(boolean selectWeChat) {
        wechatPayLayout.setSelected(selectWeChat);
        alipayPayLayout.setSelected(!selectWeChat);
        payChannel = selectWeChat ? WECHAT_CHANNEL : ALIPAY_CHANNEL;
    }

    /**
     * Dispatches by request code. For payment, only RESULT_OK is handled and the "pay_result"
     * extra decides the outcome. On success it opens PaySuccessActivity with the paid order id,
     * falling back to orderId when orderInfo.orderid is empty, and the item picture, then
     * finishes. Cancel and other values only show a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //支付页面返回处理
        if (requestCode == payRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String result = intent.getExtras().getString("pay_result");
		        /* 处理返回值*/
                if ("success".equals(result)) {
                    CommonUtility.showToast("恭喜您支付成功了！");
                    Intent paySuccessIntent = new Intent(this, PaySuccessActivity.class);
                    String paidOrderId = orderInfo.orderid;
                    paySuccessIntent.putExtra("orderid", TextUtils.isEmpty(paidOrderId) ? orderId : paidOrderId);
                    paySuccessIntent.putExtra("img", orderInfo.item.pics);
                    startActivity(paySuccessIntent);
                    finish();
                } else if ("cancel".equals(result)) {
                    CommonUtility.showToast("您取消了支付！");
                } else {
                    CommonUtility.showToast("支付失败了");
                }
            }
        } else if (requestCode == 15) {
            // Both address pickers return the bean under "address"; a null intent leaves the old
            // address in place.
            if (intent != null) {
                address = (AddressBean) intent.getSerializableExtra("address");
                refreshAddressView();
            }
        } else if (requestCode == 19) {
            if (intent != null) {
                returnAddress = (AddressBean) intent.getSerializableExtra("address");
                showReturnAddress();
            }
        } else if (requestCode == 8) {
            if (intent != null) {
                // The scanned "result" string goes straight into the number field, where it can
                // still be edited.
                String number = intent.getStringExtra("result");
                expressNumText.setText(number);
            }
        } else if (requestCode == 18) {
            // Returning from the comment screen reloads the order regardless of the result code.
            loadOrderInfo();
        }
    }

    /**
     * When another screen posts PaySuccessBackEvent, this screen closes too.
     */
    @Subscribe
    public void onEvent(PaySuccessBackEvent event) {
        finish();
    }

    /**
     * Counts as present only when the address is non-null and isNull() is false.
     */
    private boolean hasShippingAddress() {
        return address != null && !address.isNull();
    }

    /**
     * With no address, the add prompt is shown unless the current user is the seller.
     * addAddressText switches between the add-new and select-new labels.
     */
    private void refreshAddressView() {
        if (address != null && !address.isNull()) {
            addressLayout.setVisibility(View.VISIBLE);
            addressNameText.setText(address.fullname);
            addressMobileText.setText(address.mobile);
            addressDetailText.setText(address.province + address.city + address.district + address.detail);
            addAddressText.setText(R.string.select_new_address);
            addressLayout.setVisibility(View.VISIBLE);
            addAddressLayout.setVisibility(View.GONE);
        } else {
            if (orderInfo == null || orderInfo.seller == null || !LandaRioApplication.uid.equals(orderInfo.seller.uid)) {
                addAddressLayout.setVisibility(View.VISIBLE);
            }
            addAddressText.setText(R.string.add_new_address);
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends orderId, payChannel and address. On a "200" reply it starts the payment entry activity
     * inside this app, which for package p is p.wxapi.WXPayEntryActivity, passing charge.data
     * under the charge extra. The outcome returns to onActivityResult under payRequestCode.
     */
    private void createPayment() {
        PayCreateTask task = new PayCreateTask(this) {
            @Override
            protected void onSuccess(Charge obj) {
                onPaymentCreated((Charge) obj);
            }

            @Override
            protected String getGroup() {
                return null;
            }

            protected void onPaymentCreated(Charge charge) {
                if (charge != null && "200".equals(charge.code)) {
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                    intent.setComponent(componentName);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge.data);
                    startActivityForResult(intent, payRequestCode);
                }
            }
        };
        task.orderid = orderId;
        task.channel = payChannel;
        task.bean = address;
        task.excuteNormalRequest(1, Charge.class);
    }

    /**
     * Attaches the item listener once the popup exists. Picking the entry named
     * R.string.hand_inpud sets keyboardInputShown, clears the input and opens it after 250 ms; the
     * typed name reaches expressText in onSendClick. Any other pick shows the company's name
     * directly.
     */
    private void initExpressPopup() {
        if (expressPopupWindow == null) {
            expressPopupWindow = new ExpressPopupWindow(this);
        }
        expressPopupWindow.setOnExpressItemClickListener(new ExpressAdapter.ExpressItemClickListener() {
            @Override
            public void onExpressItemClick(View v, ExpressCompanyBean expressCompanyBean) {
                expressPopupWindow.dismiss();
                selectedExpressCompany = expressCompanyBean;
                if (getString(R.string.hand_inpud).equals(selectedExpressCompany.name)) {
                    inputWidget.setPanelVisible(false);
                    keyboardInputShown = true;
                    inputWidget.setInputText("");
                    inputWidget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputWidget.showInput();
                        }
                    }, 250);
                } else {
                    if (selectedExpressCompany != null) {
                        expressText.setText(selectedExpressCompany.name);
                    }
                }
            }
        });
    }

    /**
     * Fetches the company list when none is cached, stores it, and opens the popup with the
     * current selection.
     */
    private void loadExpressCompanies() {
        new ExpressCompanyTask(this) {
            @Override
            protected void onSuccess(ExpressCompanyEntity obj) {
                onExpressCompaniesLoaded((ExpressCompanyEntity) obj);
            }

            @Override
            protected String getGroup() {
                return OrderDetailActivity.class.getSimpleName();
            }

            protected void onExpressCompaniesLoaded(ExpressCompanyEntity entity) {
                if (entity != null && "200".equals(entity.code)) {
                    expressCompanies = entity;
                    if (expressPopupWindow == null) {
                        initExpressPopup();
                    }
                    expressPopupWindow.setSelectedCompany(selectedExpressCompany);
                    expressPopupWindow.setCompanyList(expressCompanies.list);
                    expressPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                }
            }
        }.excuteNormalRequest(ExpressCompanyEntity.class);
    }

    /**
     * Sends the seller's shipment. For a hand-input selection the logistics value is the text in
     * expressText; otherwise it is the company's logistics field. The number is sent as typed,
     * while onStateButtonClick checked the trimmed form. The return-address fields are copied from
     * returnAddress, which onStateButtonClick has already checked. Reloads on "200".
     */
    private void createExpressOrder() {
        ExpressCreateTask task = new ExpressCreateTask(this) {
            @Override
            protected void onSuccess(BaseEntity obj) {
                onExpressCreated((BaseEntity) obj);
            }

            @Override
            protected String getGroup() {
                return OrderDetailActivity.class.getSimpleName();
            }

            protected void onExpressCreated(BaseEntity baseEntity) {
                if (baseEntity != null && "200".equals(baseEntity.code)) {
                    loadOrderInfo();
                }
            }
        };
        task.orderid = orderId;
        task.logistics = getString(R.string.hand_inpud).equals(selectedExpressCompany.name) ? expressText.getText().toString
            ().trim() : selectedExpressCompany.logistics;
        task.number = expressNumText.getText().toString();
        task.fullname = returnAddress.fullname;
        task.mobile = returnAddress.mobile;
        task.province = returnAddress.province;
        task.city = returnAddress.city;
        task.district = returnAddress.district;
        task.detail = returnAddress.detail;
        task.setShowLoading(true);
        task.excuteNormalRequest(1, BaseEntity.class);
    }

    /**
     * Back first closes an open contact menu, then an open company popup, consuming the key each
     * time; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
                menuPopupWindow.dismissAnimated();
                return true;
            }
            if (expressPopupWindow != null && expressPopupWindow.isShowing()) {
                expressPopupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs when the input widget's send action fires. It hides the keyboard and puts the second
     * argument into expressText, where createExpressOrder later reads it.
     */
    @Override
    public void onSendClick(String keyContent, String expressCompanyName) {
        KeyBoardUtils.hideKeyboardForActivity(this);
        expressText.setText(expressCompanyName);
    }

    /**
     * Does nothing; image selection is switched off in initInputWidget.
     */
    @Override
    public void onImageSelectClick(ImageView imageView) {

    }

    /**
     * Does nothing; the camera is hidden in initInputWidget.
     */
    @Override
    public void onCamaraCancleClick() {

    }

    /**
     * Forwards keyboard measurements to inputWidget. The listener is registered before
     * ButterKnife.bind, so the field can still be null here.
     */
    @Override
    public void onMeasureChildKeyBoard(int height, int keyBoardHeight) {
        if (inputWidget != null) {
            inputWidget.onMeasureKeyBoard(height, keyBoardHeight);
        }
    }

    /**
     * Forwards layout bounds to inputWidget, with the same null guard as the measure callback.
     */
    @Override
    public void onLayoutChildKeyBoard(boolean changed, int left, int top, int right, int bottom) {
        if (inputWidget != null) {
            inputWidget.onLayoutKeyBoard(changed, left, top, right, bottom);
        }
    }
}
