/*
 * Confirms and pays for one auction order, identified by the "orderid" intent extra. loadData
 * fetches the order with AuctionOrderinfoTask, prefills the receiver fields and price breakdown,
 * and keeps the response in entity. The user picks WeChat or Alipay through updateChannel. The pay
 * button validates name, phone and address, then pay() creates a charge with PayCreateTask and
 * starts a payment activity for a result. onActivityResult reads the outcome and, on success,
 * opens AuctionPaySuccessActivity and closes this screen.
 */
package com.landario.app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.landario.app.R;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.AuctionOrderInfoEntity;
import com.landario.app.bean.Charge;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.AuctionOrderinfoTask;
import com.landario.app.task.PayCreateTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;

public class AuctionPayActivity extends BaseImpActivity {

    /**
     * Channel codes that updateChannel stores and pay() sends as PayCreateTask.channel.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * Links the startActivityForResult call in pay() with the check in onActivityResult.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * Read from the intent in initData and sent with both the order-info request and the charge
     * request.
     */
    private String orderId;
    private String channel;

    @Bind(R.id.kind_name_edit_text)
    EditText nameEdit;

    @Bind(R.id.kind_phone_edit_text)
    EditText phoneEdit;

    @Bind(R.id.kind_address_edit_text)
    EditText addressEdit;

    @Bind(R.id.auction_pay_wechat_layout)
    RelativeLayout wechatLayout;

    @Bind(R.id.auction_pay_wechat_select_img)
    ImageView wechatImg;

    @Bind(R.id.auction_pay_alipay_layout)
    RelativeLayout alipayLayout;

    @Bind(R.id.auction_pay_alipay_select_img)
    ImageView alipayImg;

    @Bind(R.id.auction_pay_original_price_text)
    TextView originalPriceText;

    @Bind(R.id.auction_pay_coupon_name_text)
    TextView couponNameText;

    @Bind(R.id.auction_pay_coupon_text)
    TextView couponText;

    @Bind(R.id.auction_pay_post_text)
    TextView postText;

    @Bind(R.id.auction_pay_coast_text)
    TextView coastText;

    @Bind(R.id.auction_pay_text)
    TextView payText;


    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderid");
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_back_black, R.color.color_323232, "确认支付");
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because it uses the bound layouts. WeChat is the
        // default channel.
        updateChannel(true);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        payText.setOnClickListener(this);
        loadData();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_auction_pay_layout;
    }


    /**
     * Order info from the last successful load; null until then. onActivityResult takes the first
     * content image from it for the success screen.
     */
    private AuctionOrderInfoEntity entity;

    private void loadData() {
        AuctionOrderinfoTask task = new AuctionOrderinfoTask(this) {
            @Override
            protected String getGroup() {
                return AuctionPayActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(AuctionOrderInfoEntity response) {
                if (response != null) {
                    if ("200".equals(response.code)) {
                        entity = response;

                        // Server values only prefill the editable receiver fields. pay() sends
                        // whatever text the fields hold when the button is tapped.
                        nameEdit.setText(response.fullname);
                        phoneEdit.setText(response.mobile);
                        addressEdit.setText(response.detail);

                        originalPriceText.setText(response.dealprice + " 元");

                        // The coupon rows are made visible only for a positive discount; otherwise
                        // they keep the visibility set in the layout.
                        if (response.discount > 0) {
                            couponText.setVisibility(View.VISIBLE);
                            couponNameText.setVisibility(View.VISIBLE);
                            couponText.setText("- " + response.discount + " 元");
                        }

                        postText.setText("+ " + response.postage + " 元");
                        coastText.setText(response.payprice + " 元");

                        payText.setText(response.payprice + "元 确认支付");

                    } else {
                        CommonUtility.showToast(response.message);
                    }
                }
            }
        };
        task.orderid = orderId;
        task.excuteNormalRequest(AuctionOrderInfoEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.auction_pay_wechat_layout:
                updateChannel(true);
                break;
            case R.id.auction_pay_alipay_layout:
                updateChannel(false);
                break;
            case R.id.auction_pay_text:
                // The charge is requested only after every receiver field passes validation.
                if (checkInput()) {
                    pay();
                }
                break;
        }
    }


    /**
     * Selects exactly one of the two layouts and records the matching channel code. For example,
     * false selects the Alipay layout and sets channel to "alipay".
     */
    private void updateChannel(boolean isWechat) {
        wechatLayout.setSelected(isWechat);
        alipayLayout.setSelected(!isWechat);
        channel = isWechat ? CHANNEL_WECHAT : CHANNEL_ALIPAY;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is inspected, so other result codes show nothing. The
        // "pay_result" extra is "success", "cancel", or anything else, which is treated as
        // failure.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");

                if ("success".equals(result)) {
                    CommonUtility.showToast("恭喜您支付成功了！");

                    Intent intent = new Intent(this, AuctionPaySuccessActivity.class);
                    // The image extra is added only when order info has loaded and holds at least
                    // one content item.
                    if (entity != null && !Tools.isListEmpty(entity.content)) {
                        intent.putExtra("img", entity.content.get(0).url);
                    }

                    startActivity(intent);
                    // Finishing removes the pay screen, so going back from the success screen does
                    // not return to it.
                    finish();
                } else if ("cancel".equals(result)) {
                    CommonUtility.showToast("您取消了支付！");
                } else {
                    CommonUtility.showToast("支付失败了");
                }
            }
        }
    }

    private boolean checkInput() {
        // The && chain stops at the first failing check, so only one toast appears, tested in the
        // order name, phone, address.
        return checkName() && checkPhone() && checkAddress();
    }

    private boolean checkName() {
        boolean flag = false;

        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtility.showToast(this, "请您输入收货人姓名！", false);
        } else {
            flag = true;
        }

        return flag;
    }

    private boolean checkAddress() {
        boolean flag = false;

        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            CommonUtility.showToast(this, "请输入您的收获地址！", false);
        } else {
            flag = true;
        }

        return flag;
    }

    private boolean checkPhone() {
        boolean flag = false;

        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtility.showToast(this, "请您输入手机号码！", false);
        } else {
            // Only the trimmed length is checked. "138 0013 8000" keeps its inner spaces, is 13
            // characters long and fails, while any 11 characters pass.
            if (phone.length() != 11) {
                CommonUtility.showToast(this, "请确保，您输入的手机号码为11位！", false);
            } else {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Creates a charge for the order. On code 200 it starts the WXPayEntryActivity inside this
     * app's package with the charge data as an extra, then waits for the outcome in
     * onActivityResult.
     */
    private void pay() {
        PayCreateTask task = new PayCreateTask(this) {
            @Override
            protected String getGroup() {
                return null;
            }

            @Override
            protected void onSuccess(Charge response) {
                if (response != null) {
                    if ("200".equals(response.code)) {
                        Intent intent = new Intent();
                        String packageName = AuctionPayActivity.this.getPackageName();
                        // The component name is built from this app's package name, so the target
                        // class is resolved inside this app.
                        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response.data);
                        AuctionPayActivity.this.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                    } else {
                        CommonUtility.showToast(response.message);
                    }
                }
            }
        };
        task.orderid = orderId;
        task.channel = channel;
        // The address bean uses the same trimmed text that checkInput validated.
        task.bean = new AddressBean();
        task.bean.detail = addressEdit.getText().toString().trim();
        task.bean.mobile = phoneEdit.getText().toString().trim();
        task.bean.fullname = nameEdit.getText().toString().trim();
        task.excuteNormalRequest(1, Charge.class);
    }
}
