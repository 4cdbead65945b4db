/*
 * Shows one order's details and the actions that fit its state and the current user's role,
 * driving a presenter that loads and changes the order. The order id arrives as an argument; the
 * presenter is created from it and started once the view exists. Each loaded order comes back
 * through showOrderInfo, which stores it in orderInfo, restarts the countdown, and refills the
 * list adapter and the bottom buttons. Clicks from the adapter, popups and input widget mostly
 * gather input and call the presenter, whose show callbacks update the view or trigger another
 * load. Child screens started for a result report back through onActivityResult, keyed by the
 * request code each launcher used.
 */
package com.landario.app.order.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AddressListActivity;
import com.landario.app.activity.CommentCreateActivity;
import com.landario.app.activity.InComeDetailActivity;
import com.landario.app.activity.PaySuccessActivity;
import com.landario.app.adapter.ExpressAdapter;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.Charge;
import com.landario.app.bean.ChatHeadBean;
import com.landario.app.bean.ExpressCompanyBean;
import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.interf.OnClickListener;
import com.landario.app.jianbao.ui.activity.ShouHouCreateActivity;
import com.landario.app.order.adapter.OrderDetailAdapter;
import com.landario.app.order.contract.OrderDetailContract;
import com.landario.app.order.presenter.OrderDetailPresenter;
import com.landario.app.order.utils.OrderDetailFloorUtil;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.utils.AddressUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.ExpressPopupWindow;
import com.landario.app.widget.InputWidget;
import com.landario.app.widget.OrderCouponPopupWindow;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.MenuPopupWindow;
import com.landario.library.widget.PopupDialog;
import com.xys.libzxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单详情主页
 */

public class OrderDetailFragment extends BaseFragment
        implements OnClickListener<ShopCouponBean>, OrderDetailAdapter.OnAddressClickListener,
        OrderDetailAdapter.OnConnectionClickListener, OrderDetailAdapter.OnExpressClickListener,
        OrderDetailAdapter.OnServiceClickListener, OrderDetailAdapter.OnShopCouponClickListener,
        OrderDetailContract.View, InputWidget.OnInputWidgetClickListener {

    /**
     * These fields are filled after ButterKnife.bind in onCreateView and set back to null by
     * ButterKnife.unbind in onDestroyView, so they are usable only while the view exists.
     */
    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame) PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.order_detail_tip_text) TextView mOrderDetailTipText;
    @Bind(R.id.order_detail_time_name_text) TextView mOrderDetailTimeNameText;
    @Bind(R.id.order_detail_time_text) TextView mOrderDetailTimeText;
    @Bind(R.id.order_detail_time_layout) LinearLayout mOrderDetailTimeLayout;
    @Bind(R.id.order_detail_left_text) TextView mOrderDetailLeftText;
    @Bind(R.id.order_detail_comment_tip_text) TextView mOrderDetailCommentTipText;
    @Bind(R.id.order_detail_right_text) TextView mOrderDetailRightText;
    @Bind(R.id.order_detail_bottom_layout) LinearLayout mOrderDetailBottomLayout;
    @Bind(R.id.order_detail_bottom_content_layout) RelativeLayout mOrderDetailBottomContentLayout;
    @Bind(R.id.input_widget) InputWidget mInputWidget;
    @Bind(R.id.repub_text) TextView repubText;
    @Bind(R.id.change_price_parent_layout) RelativeLayout priceParentLayout;
    @Bind(R.id.change_price_layout) RelativeLayout priceLayout;
    @Bind(R.id.order_original_price_text) TextView originalPriceText;
    @Bind(R.id.order_change_price_input_text) EditText inputPriceEdit;

    /**
     * Pay-type values passed to presenter.payOrder; which one is sent depends on the adapter's
     * payment selection.
     */
    private static final String ALIPAY_PAY_TYPE = "alipay";
    private static final String WX_PAY_TYPE = "wx";
    /**
     * Read from the "id" argument in onAttach. It is also the fallback order id after a successful
     * payment when the loaded order carries none.
     */
    private String orderId;
    private OrderDetailContract.Presenter presenter;
    private LinearLayoutManager layoutManager;
    private OrderDetailAdapter adapter;
    /**
     * Latest order received in showOrderInfo; most click handlers read it directly, so they assume
     * an order has already loaded.
     */
    private NewOrderInfoEntity orderInfo;
    private ExpressPopupWindow expressPopup;
    private ExpressCompanyEntity expressCompanyEntity;
    /**
     * Last company picked in the express popup; submitting the shipment requires it to be
     * non-null.
     */
    private ExpressCompanyBean selectedExpressCompany;
    /**
     * The company-name and tracking-number views live inside the adapter's rows. They are captured
     * from click callbacks, or fetched from the adapter on first use.
     */
    private TextView logisticsNameText;
    private EditText logisticsNumberEdit;
    /**
     * Set when the hand-input company is picked. The global-layout listener in bindKeyBoardLayout
     * shows the input widget only while this is true and the keyboard is open, and it clears the
     * flag when the keyboard closes.
     */
    private boolean inputWidgetShown = false;
    /**
     * Buyer's delivery address and seller's return address. They start from the loaded order and
     * are replaced by picks from the address list.
     */
    private AddressBean address, returnAddress;
    /**
     * Card attached when opening a chat; its fields are rewritten from each successfully loaded
     * order.
     */
    private ChatHeadBean chatHead;
    /**
     * Request code for the payment screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_PAY = 1;
    private SharedPreferences sharedPreferences;

    /**
     * Stores the order id under "id", the key onAttach reads back.
     */
    public static OrderDetailFragment newInstance(String orderid) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", orderid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no arguments set, orderId stays null and is passed to the presenter as null.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderId = arguments.getString("id");
        }
    }

    /**
     * orderId is already set here because onAttach runs before onCreate. The hosting activity must
     * be a BaseActivity for the presenter's cast to succeed. The adapter reports all its row
     * clicks back to this fragment.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddressUtil.initAddress(getContext());
        presenter = new OrderDetailPresenter((BaseActivity) getActivity(), this, orderId);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new OrderDetailAdapter(getContext());
        adapter.setShopCouponClickListener(this);
        adapter.setConnectionClickListener(this);
        adapter.setExpressClickListener(this);
        adapter.setAddressClickListener(this);
        adapter.setServiceClickListener(this);
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // No parent is passed to inflate, so layout params are not resolved against a container.
        // The bind must come before the init calls, which all use bound fields.
        View contentView = inflater.inflate(R.layout.order_detail_fragment_layout, null);
        ButterKnife.bind(this, contentView);
        initPullRefresh();
        initRecyclerView();
        initInputWidget();
        initListeners();
        return contentView;
    }

    /**
     * Starting the presenter only after the view exists ensures its callbacks find bound views.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Pull-to-refresh asks the presenter for a fresh load. The spinner is stopped by either
     * showOrderInfo or onRefreshFailed, so every refresh path must end in one of them.
     */
    private void initPullRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                if (presenter != null) {
                    presenter.refreshOrder(false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Fixed size tells the RecyclerView its own size does not depend on adapter contents, so
        // item changes do not force a relayout of the list container.
        mRecyclerView.setHasFixedSize(true);

    }

    /**
     * The widget serves only as a text field for typing a company name by hand. Images and faces
     * are hidden, and the send button reads as OK.
     */
    private void initInputWidget() {
        mInputWidget.setImageLayoutVisible(false);
        mInputWidget.setClickListener(this);
        mInputWidget.setSendText(getString(R.string.ok));
        mInputWidget.setFaceButtonVisible(false);
    }

    private void initListeners() {
        // Tapping the area outside the price panel closes it and the keyboard without changing the
        // price.
        priceParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                priceParentLayout.setVisibility(View.GONE);
                KeyBoardUtils.hideKeyboardForActivity(getActivity());
            }
        });

        // The empty listener makes the inner panel clickable, so taps inside it stop there instead
        // of reaching the parent's close handler.
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        });

        // Only the done action is handled. Empty input just closes the panel; otherwise a confirm
        // dialog shows the typed amount, and the change is sent only on confirm.
        inputPriceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    final String numberStr = inputPriceEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(numberStr)) {
                        priceParentLayout.setVisibility(View.GONE);
                        KeyBoardUtils.hideKeyboardForActivity(getActivity());
                        return true;
                    }
                    CommonUtility.showConfirmDialog(getContext(), "", "您确定修改支付价格为" + numberStr + "元吗？",
                            new PopupDialog.OnDialogClickListener() {
                                @Override public void onCancleClick(View v) {

                                }

                                @Override public void onConfirmClick(View v) {
                                    if (presenter != null) {
                                        // The presenter gets the order's current pay price
                                        // together with the typed value. Success is reported
                                        // through showPriceChangeResult, which clears and closes the panel.
                                        presenter.changePrice(orderInfo.payprice, numberStr);
                                    }
                                }
                            }, null);
                }
                // Returning false lets the editor's default done handling run too, including after
                // the dialog is shown.
                return false;
            }
        });

    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Lets the host pass its keyboard-aware root layout. The widget is linked to it, and a layout
     * listener compares the root view's height with the layout's height to decide whether a
     * keyboard is open.
     */
    public void bindKeyBoardLayout(final KeyBoardRootLayout layout) {
        if (mInputWidget != null) {
            mInputWidget.setRootLayout(layout);
        }
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (mInputWidget != null) {
                    //这里的200是指有键盘出现
                    int heightDiff = layout.getRootView().getHeight() - layout.getHeight();
                    // Example: a root view 1920 px high and a layout 1100 px high differ by 820,
                    // so the widget follows inputWidgetShown. At a difference of 0 the widget is
                    // hidden and the flag reset, so it stays hidden until another hand-input pick.
                    if (heightDiff > 200) {
                        mInputWidget.setVisibility(inputWidgetShown ? View.VISIBLE : View.GONE);
                    } else {
                        inputWidgetShown = false;
                        mInputWidget.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override public void showOrderInfo(NewOrderInfoEntity data) {
        // When system notifications are off, a reminder dialog is shown at most once per remind
        // interval. Either button stores the current time, which TimeUtils.isBeforeToday later
        // checks.
        final boolean notificationEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        if (!notificationEnabled) {
            // Preferences are loaded lazily, and each dialog callback repeats the check, since
            // either may run first.
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
            }
            // Both dialog buttons write the current time back under this same key, so the reminder
            // waits until TimeUtils.isBeforeToday accepts the stored time again.
            long lastAuctionTime = sharedPreferences.getLong("find_last_auction_time", 0L);
            if (TimeUtils.isBeforeToday(lastAuctionTime)) {
                PopupDialog.showTwoButtons(getActivity(), "大爷！请留步！", "您的通知未打开，打开通知第一时间知道最新订单状态", getString(R.string.cancle), "开启", new PopupDialog.OnDialogClickListener() {
                    @Override public void onCancleClick(View v) {
                        if (sharedPreferences == null) {
                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                        }
                        sharedPreferences.edit().putLong("find_last_auction_time", System.currentTimeMillis()).commit();
                    }

                    @Override public void onConfirmClick(View v) {
                        if (sharedPreferences == null) {
                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                        }
                        sharedPreferences.edit().putLong("find_last_auction_time", System.currentTimeMillis()).commit();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:com.landario.app"));
                        startActivity(intent);
                    }
                }, null);
            }
        }
        // Ends any pull-to-refresh in progress before the new data is applied.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        this.orderInfo = data;
        // Any pending countdown tick is removed before the order is replaced, so a restarted
        // countdown never runs twice per second.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Everything below runs only for a "200" code; any other code leaves the list, buttons and
        // chat card as they were.
        if ("200".equals(orderInfo.code)) {
            if (chatHead == null) {
                chatHead = new ChatHeadBean();
            }
            chatHead.btntext = "发送订单";
            chatHead.content = "[订单] " + orderInfo.item.name;
            chatHead.img = data.item.pics;
            // The card's link embeds the order id so the receiver can open the same order.
            chatHead.linkUrl = "landario://auction_orderinfo/?id=" + orderInfo.orderid;
            // A positive send_endtime replaces waitforpay, so the same countdown and time row also
            // serve the shipping deadline.
            if (orderInfo.send_endtime > 0) {
                orderInfo.waitforpay = orderInfo.send_endtime;
            }
            // Addresses are overwritten only when the order carries one, so a local pick survives
            // a reload that has none.
            if (orderInfo.address != null) {
                address = orderInfo.address;
            }
            if (orderInfo.return_address != null) {
                returnAddress = orderInfo.return_address;
            }
            if (orderInfo.status == 1 || orderInfo.status == 2) { //待付款 或者 待发货
                if (orderInfo.waitforpay > 0) {
                    if (orderInfo.status == 1) {
                        mOrderDetailTimeNameText.setText("支付时间还剩：");
                    } else if (orderInfo.status == 2) {
                        mOrderDetailTimeNameText.setText("发货时间还剩：");
                    }
                    if (countdownText == null) {
                        countdownText = new SpannableStringBuilder();
                    }
                    // post runs the first tick right away, and the runnable then reschedules
                    // itself each second.
                    handler.post(countdownRunnable);
                }
            }
            // Takes the first coupon flagged selected as the current one. With none flagged, the
            // previous selection is kept.
            if (!Tools.isListEmpty(orderInfo.coupons)) {
                for (ShopCouponBean coupon : orderInfo.coupons) {
                    if (coupon.selected) {
                        this.selectedCoupon = coupon;
                        break;
                    }
                }
            }
            // The floor utility turns the order into the row list the adapter renders. The bottom
            // bar is made visible before updateBottomButtons adjusts it for the status.
            ArrayList<LayoutInfo> layoutInfoList = OrderDetailFloorUtil.buildLayoutList(orderInfo);
            adapter.refreshContentList(layoutInfoList);
            mOrderDetailBottomLayout.setVisibility(View.VISIBLE);
            updateBottomButtons();
        }
    }

    /**
     * Runs after a price change: it clears the typed value and closes the panel and keyboard.
     */
    @Override public void showPriceChangeResult(BaseEntity result) {
        inputPriceEdit.setText("");
        priceParentLayout.setVisibility(View.GONE);
        KeyBoardUtils.hideKeyboardForActivity(getActivity());
    }

    /**
     * The handler uses the looper of the thread that creates the fragment. The countdown runnable
     * is posted to it and removed in showOrderInfo and onDestroyView.
     */
    Handler handler = new Handler();
    /**
     * Reused across ticks; its text and spans are cleared before each rebuild.
     */
    SpannableStringBuilder countdownText;
    Runnable countdownRunnable = new Runnable() {
        @Override public void run() {
            // waitforpay counts seconds and drops by one per tick. For example, 3725 gives hours
            // 1, minutes 2, seconds 5 and the text "01 小时 02 分钟". Seconds appear only when hours
            // is 0, so 125 gives "02 分钟 05 秒".
            if (orderInfo.waitforpay > 0) {
                // The next tick is scheduled before formatting, so ticks continue until waitforpay
                // reaches 0.
                handler.postDelayed(this, 1000L);
                final long hours = orderInfo.waitforpay / 3600;
                final long minutes = (orderInfo.waitforpay / 60) % 60;
                final long seconds = orderInfo.waitforpay % 60;
                String countdownOrigin = "";
                if (hours > 0) {
                    if (hours < 10) {
                        countdownOrigin += "0" + hours + " 小时";
                    } else {
                        countdownOrigin += hours + " 小时";
                    }
                }
                if (minutes < 10) {
                    if (hours == 0) {
                        countdownOrigin += "0" + minutes + " 分钟";
                    } else {
                        countdownOrigin += " 0" + minutes + " 分钟";
                    }
                } else {
                    if (hours == 0) {
                        countdownOrigin += minutes + " 分钟";
                    } else {
                        countdownOrigin += " " + minutes + " 分钟";
                    }
                }

                if (hours == 0) {
                    if (seconds < 10) {
                        countdownOrigin += " 0" + seconds + " 秒";
                    } else {
                        countdownOrigin += " " + seconds + " 秒";
                    }
                }
                orderInfo.waitforpay -= 1;
                // Every run of digits is enlarged to 16 dip, with the true flag making the size
                // density-independent, while the unit words keep the view's size.
                Pattern compile = Pattern.compile("\\d+");
                Matcher matcher = compile.matcher(countdownOrigin);
                countdownText.clear();
                countdownText.clearSpans();
                countdownText.append(countdownOrigin);
                while (matcher.find()) { //设置数字样式
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(16, true);
                    countdownText.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mOrderDetailTimeText.setText(countdownText);
            } else {
                // At zero the presenter reloads the order instead of rescheduling, and the fresh
                // showOrderInfo decides whether a new countdown starts.
                if (presenter != null) {
                    presenter.start();
                }
            }
        }
    };

    /**
     * Each branch touches only the views it names. Views it skips keep their state from earlier
     * calls. LandaRioApplication.uid must be non-null here, since equals is called on it.
     */
    private void updateBottomButtons() {
        // The status picks the branch. Roles come from comparing LandaRioApplication.uid with the
        // buyer or seller uid in the order.
        switch (orderInfo.status) {
            case 0:
                mOrderDetailBottomLayout.setVisibility(View.GONE);
                // The republish button appears only on channel 3, for the seller, when repub is
                // non-empty and the item type is "1".
                if (orderInfo.channel == 3 && orderInfo.seller != null && LandaRioApplication.uid.equals(orderInfo.seller.uid)
                        && !TextUtils.isEmpty(orderInfo.repub) && "1".equals(orderInfo.item.type)) {
                    repubText.setVisibility(View.VISIBLE);
                    // Only "10" enables republishing. "0" and "1" show processing, "2" success and
                    // "3" failure; other values keep the button disabled with its earlier text.
                    if ("10".equals(orderInfo.repub)) {
                        repubText.setEnabled(true);
                        repubText.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if (presenter != null) {
                                    presenter.republishProduct(orderInfo.item.itemid);
                                }
                            }
                        });
                    } else {
                        repubText.setEnabled(false);
                        if ("0".equals(orderInfo.repub) || "1".equals(orderInfo.repub)) {
                            repubText.setText("处理中");
                        } else if ("2".equals(orderInfo.repub)) {
                            repubText.setText("上拍成功");
                        } else if ("3".equals(orderInfo.repub)) {
                            repubText.setText("上拍失败");
                        }
                    }
                }
                break;
            case 1: //等待付款
                // The time row is visible only while countdown seconds remain.
                if (orderInfo.waitforpay > 0) {
                    mOrderDetailTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    mOrderDetailTimeLayout.setVisibility(View.GONE);
                }
                // The buyer gets a pay button labelled with statusname. On tap, a missing address
                // falls back to the default saved address, and payment is refused while that
                // address is missing or empty.
                if (orderInfo.buyer != null && LandaRioApplication.uid.equals(orderInfo.buyer.uid)) {
                    mOrderDetailRightText.setVisibility(View.VISIBLE);
                    mOrderDetailRightText.setText(orderInfo.statusname);
                    mOrderDetailRightText.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            //拿出地址
                            if (address == null) {
                                address = AddressUtil.getDefaultAddress(getContext());
                            }
                            if (address == null || address.isNull()) {
                                ToastUtil.showToast("请先完善收货人信息");
                            } else {
                                if (presenter != null) {
                                    // presenter.payOrder leads on to showCharge, which opens the
                                    // payment screen.
                                    String type = adapter.isWechatSelected() ? WX_PAY_TYPE : ALIPAY_PAY_TYPE;
                                    presenter.payOrder(type, address);
                                }
                            }
                        }
                    });
                } else if (orderInfo.waitforpay > 0 && "3".equals(orderInfo.item.type)) {
                    // A non-buyer sees a change-price button only while the countdown runs and the
                    // item type is "3". It opens the panel with the current pay price shown as the
                    // original price.
                    mOrderDetailRightText.setVisibility(View.VISIBLE);
                    mOrderDetailRightText.setText("修改价格");
                    mOrderDetailRightText.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            inputPriceEdit.requestFocus();
                            originalPriceText.setText("￥" + orderInfo.payprice);
                            priceParentLayout.setVisibility(View.VISIBLE);
                            // Focus is requested before the panel is shown so the keyboard
                            // attaches to the price field.
                            KeyBoardUtils.showKeyboard(inputPriceEdit);
                        }
                    });
                } else {
                    mOrderDetailRightText.setVisibility(View.GONE);
                }
                break;
            case 2: // 待发货
                if (orderInfo.waitforpay > 0) {
                    mOrderDetailTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    mOrderDetailTimeLayout.setVisibility(View.GONE);
                }
                // Only channel 3 changes the right button for this status.
                if (orderInfo.channel == 3) {
                    // The seller submits shipment details, checked in this order: return address
                    // (default if none), selected company, then a non-empty tracking number. The
                    // first failure shows a toast, and nothing is sent.
                    if (orderInfo.seller != null && LandaRioApplication.uid.equals(orderInfo.seller.uid)) {
                        mOrderDetailRightText.setVisibility(View.VISIBLE);
                        mOrderDetailRightText.setText(orderInfo.statusname);
                        mOrderDetailRightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (returnAddress == null) {
                                    returnAddress = AddressUtil.getDefaultAddress(getContext());
                                }
                                if (returnAddress == null || returnAddress.isNull()) {
                                    ToastUtil.showToast("请填写退货地址");
                                } else {
                                    //拿出物流公司，物流单号，退货地址
                                    if (selectedExpressCompany == null) {
                                        ToastUtil.showToast("请选择物流公司！");
                                    } else {
                                        // The row views are fetched from the adapter only when no
                                        // click has supplied them yet.
                                        if (logisticsNameText == null) {
                                            logisticsNameText = adapter.getExpressText();
                                        }
                                        if (logisticsNumberEdit == null) {
                                            logisticsNumberEdit = adapter.getExpressNumText();
                                        }
                                        String logisticsNumber = logisticsNumberEdit.getText().toString().trim();
                                        if (TextUtils.isEmpty(logisticsNumber)) {
                                            ToastUtil.showToast("请输入物流单号！");
                                        } else if (presenter != null) {
                                            String logistics;
                                            // For the hand-input entry, the typed name in the
                                            // company view is sent; for any other entry, the
                                            // company's logistics value is sent.
                                            if (getString(R.string.hand_inpud).equals(selectedExpressCompany.name)) {
                                                logistics = logisticsNameText.getText().toString().trim();
                                            } else {
                                                logistics = selectedExpressCompany.logistics;
                                            }
                                            presenter.submitExpress(logistics, logisticsNumber, returnAddress);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        mOrderDetailRightText.setVisibility(View.GONE);
                    }
                }
                break;
            case 3: //等待确认收货
                mOrderDetailTimeLayout.setVisibility(View.GONE);
                mOrderDetailBottomLayout.setVisibility(View.VISIBLE);
                // The buyer confirms receipt through a dialog, and channel 3 uses a longer message
                // warning that payment goes to the seller. For anyone else, the bottom content is
                // hidden.
                if (orderInfo.buyer != null && LandaRioApplication.uid.equals(orderInfo.buyer.uid)) {
                    mOrderDetailRightText.setVisibility(View.VISIBLE);
                    mOrderDetailRightText.setText(orderInfo.statusname);
                    mOrderDetailRightText.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            String title = orderInfo.channel == 3 ? "您确定收到货了吗？一旦确认收货，您的购物款将支付给卖家！" : "您确认收到货了吗？";
                            CommonUtility.showConfirmDialog(getContext(), "", title, new PopupDialog.OnDialogClickListener() {
                                @Override public void onCancleClick(View v) {
                                }

                                @Override public void onConfirmClick(View v) {
                                    if (presenter != null) {
                                        presenter.confirmReceipt();
                                    }
                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override public void onCancel(DialogInterface dialog) {

                                }
                            });
                        }
                    });
                } else {
                    mOrderDetailBottomContentLayout.setVisibility(View.GONE);
                }
                if (orderInfo.channel == 3) {
                    // Delay is offered only to the buyer on channel 3, and only when express info
                    // is present, its delay is 0 and returns is not 1.
                    if (orderInfo.buyer != null && LandaRioApplication.uid.equals(orderInfo.buyer.uid) && orderInfo.express != null && orderInfo.express.delay == 0 && orderInfo.returns != 1) { //没有延迟收货且不是退货单
                        mOrderDetailLeftText.setVisibility(View.VISIBLE);
                        mOrderDetailLeftText.setText("延迟收货");
                        mOrderDetailLeftText.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if (presenter != null) {
                                    presenter.delayReceipt();
                                }
                            }
                        });
                    } else {
                        mOrderDetailLeftText.setVisibility(View.GONE);
                    }
                    mOrderDetailTimeLayout.setVisibility(View.GONE);
                    // The receipt deadline is shown when express info has a confirm_term and
                    // returns is not 1.
                    if (orderInfo.express != null && orderInfo.returns != 1 && orderInfo.express.confirm_term != null) {
                        mOrderDetailTipText.setVisibility(View.VISIBLE);
                        mOrderDetailTipText.setText("确认收货截止时间：" + orderInfo.express.confirm_term);
                    }
                    if (orderInfo.returns == 1) { //退货单
                        mOrderDetailBottomLayout.setVisibility(View.GONE); //退货单没有底部按钮
                    }
                }
                break;
            case 4: //完成
                mOrderDetailTimeLayout.setVisibility(View.GONE);
                mOrderDetailLeftText.setVisibility(View.GONE);
                // For a completed order, the buyer gets the statusname action, plus comment_info
                // on channel 3. Anyone else gets a button to the income detail for the order.
                if (orderInfo.buyer != null && LandaRioApplication.uid.equals(orderInfo.buyer.uid)) {
                    mOrderDetailTipText.setVisibility(View.GONE);
                    mOrderDetailRightText.setVisibility(View.VISIBLE);
                    mOrderDetailRightText.setText(orderInfo.statusname);
                    if (orderInfo.channel == 3) {
                        mOrderDetailCommentTipText.setVisibility(View.VISIBLE);
                        mOrderDetailCommentTipText.setText(orderInfo.comment_info);
                    } else {
                        mOrderDetailCommentTipText.setVisibility(View.GONE);
                    }
                    mOrderDetailRightText.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // Channels 1 and 2 open a new topic and pass the order id through
                            // topicOrderId. Other channels open the comment editor.
                            if (orderInfo.channel == 1 || orderInfo.channel == 2) {
                                // The new-topic screen gets the order id through this shared
                                // static field, not through the link.
                                LandaRioApplication.topicOrderId = orderInfo.orderid;
                                TransferHelper.openLink(getContext(), "landario://newtopic");
                            } else {
                                Intent intent = new Intent(getContext(), CommentCreateActivity.class);
                                intent.putExtra("orderid", orderInfo.orderid);
                                startActivityForResult(intent, 18);
                            }
                        }
                    });
                } else {
                    mOrderDetailTipText.setVisibility(View.GONE);
                    mOrderDetailBottomContentLayout.setVisibility(View.VISIBLE);
                    mOrderDetailRightText.setVisibility(View.VISIBLE);
                    mOrderDetailRightText.setText("查看货款");
                    mOrderDetailRightText.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent = new Intent(getContext(), InComeDetailActivity.class);
                            intent.putExtra("orderid", orderInfo.orderid);
                            startActivity(intent);
                        }
                    });
                }
                break;
            case 5:
                // Status 5 hides the bar for the buyer; for others, it shows the income button
                // only on channel 3.
                if (orderInfo.buyer != null && LandaRioApplication.uid.equals(orderInfo.buyer.uid)) {
                    mOrderDetailBottomLayout.setVisibility(View.GONE);
                } else {
                    if (orderInfo.channel == 3) {
                        mOrderDetailLeftText.setVisibility(View.GONE);
                        mOrderDetailTimeLayout.setVisibility(View.GONE);
                        mOrderDetailRightText.setVisibility(View.VISIBLE);
                        mOrderDetailRightText.setText("查看货款");
                        mOrderDetailRightText.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                Intent intent = new Intent(getContext(), InComeDetailActivity.class);
                                intent.putExtra("orderid", orderInfo.orderid);
                                startActivity(intent);
                            }
                        });
                    }
                }
                break;
            // Other statuses change nothing, leaving the bar as showOrderInfo made it visible.
            default:
                break;
        }
    }

    /**
     * Reached after loadExpressCompanies. The list is cached so later picks in
     * onSelectExpressClick open the popup without another load.
     */
    @Override public void showExpressCompany(ExpressCompanyEntity data) {
        if ("200".equals(data.code)) {
            this.expressCompanyEntity = data;
            if (expressPopup == null) {
                initExpressPopup();
            }
            // The current selection is handed to the popup before the company list is set, and the
            // popup is shown over the window's decor view.
            expressPopup.addCompany(selectedExpressCompany);
            expressPopup.setCompanies(expressCompanyEntity.list);
            expressPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * On success, this opens an activity inside this app's package with the charge data, and the
     * outcome returns under REQUEST_CODE_PAY.
     */
    @Override public void showCharge(Charge data) {
        if ("200".equals(data.code)) {
            Intent intent = new Intent();
            String packageName = getContext().getPackageName();
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",data.data);
            startActivityForResult(intent, REQUEST_CODE_PAY);
        }
    }

    /**
     * Matches the processing state that updateBottomButtons shows for repub "0" or "1" until a
     * reload brings the real value.
     */
    @Override public void showRepublishResult(BaseEntity result) {
        if ("200".equals(result.code)) {
            repubText.setText("处理中");
            repubText.setEnabled(false);
        }
    }

    /**
     * A successful coupon change reloads the order, so prices and coupons come fresh from the
     * presenter.
     */
    @Override public void showCouponChangeResult(BaseEntity result) {
        if (result != null && "200".equals(result.code) && presenter != null) {
            presenter.start();
        }
    }

    /**
     * Only stops the spinner; the current content stays.
     */
    @Override public void onRefreshFailed() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * Picking an entry closes the popup and stores the choice. The hand-input entry, matched by
     * its display name, arms inputWidgetShown and opens the keyboard after 250 ms, so the widget
     * appears through the layout listener. Any other entry writes its name into the company view.
     */
    private void initExpressPopup() {
        if (expressPopup == null) {
            expressPopup = new ExpressPopupWindow(getContext());
        }
        expressPopup.setExpressItemClickListener(new ExpressAdapter.ExpressItemClickListener() {
            @Override public void onItemClick(View v, ExpressCompanyBean data) {
                expressPopup.dismiss();
                selectedExpressCompany = data;
                if (getString(R.string.hand_inpud).equals(selectedExpressCompany.name)) {
                    mInputWidget.setReplyMode(false);
                    inputWidgetShown = true;
                    mInputWidget.setHint("");
                    mInputWidget.postDelayed(new Runnable() {
                        @Override public void run() {
                            mInputWidget.showKeyboard();
                        }
                    }, 250);
                } else if (selectedExpressCompany != null){
                    if (logisticsNameText != null) {
                        logisticsNameText.setText(selectedExpressCompany.name);
                    }
                }
            }
        });
    }

    /**
     * Built on first use in onConnectClick and reused afterwards.
     */
    MenuPopupWindow contactPopup;
    MenuAdapter contactAdapter;

    /**
     * Popup height is the item count times 50 dp plus 20 dp, each rounded to pixels. For example,
     * a count of 3 at density 2 gives 3 × 100 + 40 = 340 px.
     */
    @Override public void onConnectClick(View v) {
        if (contactPopup == null) {
            contactPopup = createContactPopup();
        }
        if (contactAdapter == null) {
            initContactMenu();
        }
        int height = contactAdapter.getItemCount() * Math.round(50 * LandaRioApplication.density);
        height += Math.round(20 * LandaRioApplication.density);
        contactPopup.setAdapter(contactAdapter, height);
        contactPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private MenuPopupWindow createContactPopup() {
        return new MenuPopupWindow(getContext());
    }

    /**
     * Built only once, so the entries reflect the order's channel at first open. Chat is left out
     * for channels 1 and 2, while phone and a cancel footer are always present.
     */
    private void initContactMenu() {
        contactAdapter = new MenuAdapter(getContext());

        ArrayList<MenuBean> data = new ArrayList<>();
        if (orderInfo.channel != 1 && orderInfo.channel != 2) {
            MenuBean bean = new MenuBean();
            bean.title = "私聊";
            bean.action = "chat";
            data.add(bean);
        }
        MenuBean bean1 = new MenuBean();
        bean1.title = "电话";
        bean1.action = "mobile";
        data.add(bean1);
        contactAdapter.refreshContentList(data);
        ArrayList<MenuBean> footer = new ArrayList<>();
        MenuBean cancle = new MenuBean();
        cancle.title = getString(R.string.cancle);
        cancle.action = "cancle";
        footer.add(cancle);
        contactAdapter.refreshFooterList(footer);
        contactAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override public void onItemClick(MenuBean data) {
                // The other party is chosen by comparing the current uid: a buyer chats with the
                // seller, and anyone else chats with the buyer. The order's chat card is attached.
                if ("chat".equals(data.action)) {
                    NewOrderInfoEntity.Seller seller;
                    if (LandaRioApplication.uid.equals(orderInfo.buyer.uid)) {
                        seller = orderInfo.seller;
                    } else {
                        seller = orderInfo.buyer;
                    }
                    ChatKitUser user = new ChatKitUser();
                    user.uid = seller.uid;
                    user.avatar = seller.avatar;
                    user.nickName = seller.username;
                    ChatUtils.startToChat(getContext(), "", user, chatHead);
                } else if ("mobile".equals(data.action)) {
                    // Dials the buyer when the current user is the seller, otherwise the seller.
                    // ACTION_DIAL only prefills the number and does not place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    if (LandaRioApplication.uid.equals(orderInfo.seller.uid)) {
                        intent.setData(Uri.parse("tel:" + orderInfo.buyer.mobile));
                    } else {
                        intent.setData(Uri.parse("tel:" + orderInfo.seller.mobile));
                    }
                    startActivity(intent);
                }
                // Every item, cancel included, closes the popup.
                if (contactPopup != null) {
                    contactPopup.dismiss();
                }
            }
        });
    }

    MenuPopupWindow servicePopup;

    private void initServicePopup() {
        if (servicePopup == null) {
            servicePopup = new MenuPopupWindow(getContext());
        }
    }

    MenuAdapter serviceAdapter;

    /**
     * Only the footer and click handling are set here; the service entries are supplied on each
     * open by onServiceClick.
     */
    private void initServiceMenu() {
        if (serviceAdapter == null) {
            serviceAdapter = new MenuAdapter(getContext());
        }
        ArrayList<MenuBean> footer = new ArrayList<>();
        MenuBean cancle = new MenuBean();
        cancle.title = getString(R.string.cancle);
        cancle.action = "cancle";
        footer.add(cancle);
        serviceAdapter.refreshFooterList(footer);
        serviceAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override public void onItemClick(MenuBean data) {
                // "lipei" opens the ShouHouCreateActivity form for this order, and "tuihuo"
                // follows the entry's url when it has one.
                if ("lipei".equals(data.action)) {
                    Intent intent = new Intent(getContext(),
                            ShouHouCreateActivity.class);
                    intent.putExtra("id", orderInfo.orderid);
                    startActivity(intent);
                } else if ("tuihuo".equals(data.action)) {
                    if (!TextUtils.isEmpty(data.url)) {
                        TransferHelper.openLink(getContext(), data.url);
                    }
                }
                if (servicePopup != null) {
                    servicePopup.dismiss();
                }
            }
        });
    }

    /**
     * When the tapped view is a TextView, it becomes the place where the chosen or typed company
     * name is written. Without a cached list, the presenter loads one and showExpressCompany opens
     * the popup.
     */
    @Override public void onSelectExpressClick(View v) {
        KeyBoardUtils.hideKeyboardForActivity(getActivity());
        if (v instanceof TextView) {
            logisticsNameText = (TextView) v;
        }
        if (expressCompanyEntity != null) {
            if (expressPopup == null) {
                initExpressPopup();
            }
            expressPopup.addCompany(selectedExpressCompany);
            expressPopup.setCompanies(expressCompanyEntity.list);
            expressPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        } else {
            if (presenter != null) {
                presenter.loadExpressCompanies();
            }
        }
    }

    /**
     * The tapped field is remembered so the scan result, returned under request code 8 as the
     * "result" extra, can be written into it.
     */
    @Override public void onScanClick(View from) {
        if (from instanceof EditText) {
            logisticsNumberEdit = (EditText) from;
        }
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra("need", true);
        startActivityForResult(intent, 8);
    }

    @Override public void onImageSelectClick(ImageView from) {

    }

    @Override public void onCamaraCancleClick() {

    }

    /**
     * Forwards the host's measure and layout passes to the widget's keyboard handling. Both are
     * skipped while the view is unbound.
     */
    public void setInputWidgetSize(int widthMeasureSpec, int heightMeasureSpec) {
        if (mInputWidget != null) {
            mInputWidget.onMeasureKeyboard(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setInputWidgetBounds(boolean changed, int left, int top, int right, int bottom) {
        if (mInputWidget != null) {
            mInputWidget.onCustomLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * The widget's OK button ends hand input: the typed text becomes the company name shown in the
     * row and is read back when the shipment is submitted.
     */
    @Override
    public void onSendClick(View v, String imageUrl, String content) {
        KeyBoardUtils.hideKeyboardForActivity(getActivity());
        if (logisticsNameText != null) {
            logisticsNameText.setText(content);
        }
    }

    /**
     * Request codes match the launchers: 8 is the scan, 15 the buyer address, 19 the return
     * address and 1 the payment. Code 25 carries a message in the "extra" extra.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8) {
            if (data != null) {
                String stringExtra = data.getStringExtra("result");
                if (logisticsNumberEdit != null) {
                    logisticsNumberEdit.setText(stringExtra);
                }
            }
        } else if (requestCode == 15) {
            if (data != null) {
                // The picked address replaces both the local copy and the order's, and the list is
                // redrawn to show it.
                address = (AddressBean) data.getSerializableExtra("address");
                if (orderInfo != null) {
                    orderInfo.address = address;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 19) {
            if (data != null) {
                returnAddress = (AddressBean) data.getSerializableExtra("address");
                // A missing return address leaves the previous one in place and asks the user to
                // pick again.
                if (returnAddress != null) {
                    orderInfo.return_address = returnAddress;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast("请重新选择寄回地址！");
                }
            }
        } else if (requestCode == 1) {
            // Only RESULT_OK is examined. The "pay_result" extra is then "success" or "cancel",
            // and any other value counts as failure.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    ToastUtil.showToast("恭喜您支付成功了！");
                    Intent intent = new Intent(getContext(), PaySuccessActivity.class);

                    String orderid = orderInfo.orderid;
                    // Falls back to the argument id when the loaded order has none. Success also
                    // finishes the host activity.
                    intent.putExtra("orderid", TextUtils.isEmpty(orderid) ? orderId : orderid);
                    intent.putExtra("img", orderInfo.item.pics);
                    startActivity(intent);
                    getActivity().finish();
                } else if ("cancel".equals(result)) {
                    ToastUtil.showToast("您取消了支付！");
                } else {
                    ToastUtil.showToast("支付失败了");
                }
            }
        } else if (requestCode == 25) {
            if (data != null) {
                String msg = data.getStringExtra("extra");
                // The message is stored on the order and written into the adapter's view when that
                // row exists.
                orderInfo.leavemsg = msg;
                TextView leaveMsgText = adapter.getLeaveMsgText();
                if (leaveMsgText != null) {
                    leaveMsgText.setText(msg);
                }
            }
        }
    }

    /**
     * Buyer address clicks open the address list for a pick, passing the current address id when
     * one is held. The result comes back under request code 15.
     */
    @Override public void onBuyerAddressClick(View from) {
        Intent intent = new Intent(getContext(), AddressListActivity.class);
        intent.putExtra("need_address", true);
        if (address != null) {
            intent.putExtra("address_id", address.id);
        }
        startActivityForResult(intent, 15);
    }

    @Override public void onBuyerAddAddressClick(View from) {
        Intent intent = new Intent(getContext(), AddressListActivity.class);
        intent.putExtra("need_address", true);
        if (address != null) {
            intent.putExtra("address_id", address.id);
        }
        startActivityForResult(intent, 15);
    }

    /**
     * Seller clicks work the same way for the return address, coming back under request code 19.
     */
    @Override public void onSellerAddressClick(View from) {
        Intent intent = new Intent(getContext(), AddressListActivity.class);
        intent.putExtra("need_address", true);
        if (returnAddress != null) {
            intent.putExtra("address_id", returnAddress.id);
        }
        startActivityForResult(intent, 19);
    }

    @Override public void onSellerAddAddressClick(View from) {
        Intent intent = new Intent(getContext(), AddressListActivity.class);
        intent.putExtra("need_address", true);
        if (returnAddress != null) {
            intent.putExtra("address_id", returnAddress.id);
        }
        startActivityForResult(intent, 19);
    }

    /**
     * Unbinding nulls the view fields. Removing handler callbacks keeps the countdown from
     * touching them afterwards, and the presenter is then stopped.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.stop();
        }
    }

    /**
     * The adapter supplies fresh service entries on each click, and the popup height is computed
     * as in onConnectClick.
     */
    @Override public void onServiceClick(View from, ArrayList<MenuBean> data) {
        initServicePopup();
        if (serviceAdapter == null) {
            initServiceMenu();
        }
        serviceAdapter.refreshContentList(data);
        int height = serviceAdapter.getItemCount() * Math.round(50 * LandaRioApplication.density);
        height += Math.round(20 * LandaRioApplication.density);
        servicePopup.setAdapter(serviceAdapter, height);
        servicePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Opens the coupon popup with the order's coupons, and does nothing before an order has
     * loaded.
     */
    @Override public void onCouponClick(View from) {
        if (orderInfo != null) {
            if (couponPopup == null) {
                couponPopup = new OrderCouponPopupWindow(getContext());
                couponPopup.setOnCouponClickListener(this);
            }
            couponPopup.setCoupons(orderInfo.coupons);
            couponPopup.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Created once in onCouponClick, with this fragment as its listener.
     */
    OrderCouponPopupWindow couponPopup;
    ShopCouponBean selectedCoupon; //当前选中的店铺优惠券

    /**
     * Sends the previous coupon id ("0" when none) and the new one. The new coupon becomes the
     * selection right away, and showCouponChangeResult reloads the order on success.
     */
    @Override public void onItemClick(View v, ShopCouponBean data) {
        if (presenter != null && data != null) {
            presenter.changeCoupon(this.selectedCoupon == null ? "0" : this.selectedCoupon.scid, data.scid);
            this.selectedCoupon = data;
        }
    }
}
