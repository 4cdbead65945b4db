/*
 * Lets a seller accept a return request for one order after choosing where the goods should be
 * sent back. initData reads the order id and any preselected address from the launching intent.
 * initView binds the views, wires the clicks and calls updateAddressView, which shows either the
 * chosen address with the confirm button or only the add-address prompt. Either address panel
 * opens AddressListActivity with request code 15, and its result replaces the address and
 * refreshes the panels. Confirming posts the agreement with the address and, on a "200" reply,
 * returns result code 1000 and closes.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.AddressBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.ReturnsAgreeImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.ToastUtil;

public class ReturnGoodsSellerAgreeActivity extends BaseImpActivity {

    String orderId;
    @Bind(R.id.address_layout)
    RelativeLayout addressLayout;
    @Bind(R.id.address_arrow_img)
    ImageView addressArrowImg;
    @Bind(R.id.address_item_name_text)
    TextView addressNameText;
    @Bind(R.id.address_item_mobile_text)
    TextView addressMobileText;
    @Bind(R.id.address_item_address_text)
    TextView addressDetailText;
    @Bind(R.id.add_address_layout)
    LinearLayout addAddressLayout;
    @Bind(R.id.return_goods_confirm_text)
    TextView confirmText;

    private AddressBean addressBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderid");
        // This is null when the caller passes no address. updateAddressView treats null and an
        // address whose isNull() is true the same way.
        addressBean = (AddressBean)getIntent().getSerializableExtra("address");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_return_goods_seller_agree_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "同意退货");
        // This must run before any bound field is touched below, because the fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        addAddressLayout.setVisibility(View.VISIBLE);
        addressArrowImg.setVisibility(View.VISIBLE);

        addAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReturnGoodsSellerAgreeActivity.this, AddressListActivity.class);
                intent.putExtra("need_address", true);
                if (addressBean != null) {
                    intent.putExtra("address_id", addressBean.id);
                }
                // Request code 15 is the one onActivityResult checks before accepting a returned
                // address.
                startActivityForResult(intent, 15);
            }
        });

        // These starting visibilities are provisional; updateAddressView at the end of initView
        // sets all three panels again from the address.
        addressLayout.setVisibility(View.GONE);
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ReturnGoodsSellerAgreeActivity.this, AddressListActivity.class);
                intent.putExtra("need_address", true);
                if (addressBean != null) {
                    intent.putExtra("address_id", addressBean.id);
                }
                startActivityForResult(intent, 15);
            }
        });

        confirmText.setVisibility(View.GONE);
        confirmText.setText("确认同意退货");
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This guards the submit so the request carries a usable address, even though the
                // button is hidden whenever none is chosen.
                if (addressBean == null || addressBean.isNull()) {
                    ToastUtil.showToast("请添加退货地址");
                } else {
                    submitAgree();
                }
            }
        });

        updateAddressView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any reply with data replaces the address. If that
        // reply has no "address" extra, the field becomes null and the add prompt shows again.
        if (requestCode == 15 && data != null) {
            addressBean = (AddressBean) data.getSerializableExtra("address");
            updateAddressView();
        }
    }

    /**
     * Keeps three views in step. With no usable address, only the add prompt shows. With one, the
     * address panel (filled from the bean) and the confirm button show, and the prompt hides.
     */
    private void updateAddressView() {

        if (addressBean == null || addressBean.isNull()) {

            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            confirmText.setVisibility(View.GONE);

        } else {
            addressLayout.setVisibility(View.VISIBLE);
            addressNameText.setText(addressBean.fullname);
            addressMobileText.setText(addressBean.mobile);
            // Province, city, district and detail are joined with no separator between them.
            addressDetailText.setText(addressBean.province + addressBean.city + addressBean.district + addressBean.detail);

            addressLayout.setVisibility(View.VISIBLE);
            addAddressLayout.setVisibility(View.GONE);
            confirmText.setVisibility(View.VISIBLE);
        }
    }

    private void submitAgree() {
        ReturnsAgreeImpTask task = new ReturnsAgreeImpTask(this) {

            @Override
            protected String getGroup() {
                return ReturnGoodsSellerRefuseActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // Only a reply whose code is "200" sets the result and finishes; any other reply
                // leaves the screen open.
                if (entity != null && "200".equals(entity.code)) {
                    ReturnGoodsSellerAgreeActivity.this.setResult(1000);
                    ReturnGoodsSellerAgreeActivity.this.finish();
                }
            }
        };

        task.orderid = orderId;
        // "1" marks the request as an agreement; the refuse screen posts the same task type with
        // "2".
        task.isagree = "1";//同意退货
        task.addressBean = addressBean;

        task.excutePostRequest(BaseEntity.class);
    }
}
