/*
 * Shows one points-exchange order. For types 1 and 3 it lets the user pick and submit an address,
 * or open logistics tracking. The id comes from the "id" extra or from an integral_order_detail
 * URI. A code 200 reply from GiftOrderTask fills the screen through bindOrder, which resets
 * visibility and listeners before applying the rules for type and status. A picked address returns
 * through onActivityResult, and submitAddress posts it and closes the screen on success.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.OrderBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.product.LogisticsQueryActivity;
import com.landario.app.task.GiftOrderTask;
import com.landario.app.task.GiftOrder_Update_AddressTask;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * 积分兑换订单详情
 */
public class ExchangeOrderDetailActivity extends BaseImpActivity {

    @Bind(R.id.kind_product_name_text)
    TextView productNameText;
    @Bind(R.id.kind_cost_point_text)
    TextView costText;
    @Bind(R.id.kind_time_text)
    TextView timeText;
    @Bind(R.id.kind_submit_text)
    TextView submitText;
    @Bind(R.id.kind_product_image)
    RoundedImageView productImage;
    @Bind(R.id.address_item_name_text)
    TextView nameText;
    @Bind(R.id.address_item_mobile_text)
    TextView mobileText;
    @Bind(R.id.address_item_address_text)
    TextView addressText;
    @Bind(R.id.address_layout)
    RelativeLayout addressLayout;
    @Bind(R.id.add_address_text)
    TextView addAddressText;
    @Bind(R.id.add_address_layout)
    LinearLayout addAddressLayout;
    @Bind(R.id.address_arrow_img)
    ImageView arrowImage;
    @Bind(R.id.exchange_record_method_text)
    TextView methodText;
    @Bind(R.id.exchange_record_state_text)
    TextView stateText;
    @Bind(R.id.order_operate_layout)
    RelativeLayout operateLayout;
    @Bind(R.id.gif_order_status_operate_text)
    TextView operateText;

    String extraText;

    private String orderId;

    /**
     * Last order loaded with code 200. The parameter of bindOrder has the same name and hides this
     * field inside that method.
     */
    private OrderBean order;

    /**
     * Address shown and submitted. It starts as the order's address and is replaced by the one
     * picked in the address list; null disables submit.
     */
    private AddressBean address;

    /**
     * Both tasks return this name from getGroup, and onDestroy cancels requests by it, so all
     * three must stay the same.
     */
    @Override
    public String getGroupName() {
        return ExchangeOrderDetailActivity.class.getSimpleName();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("id");

        //跳转页面Uri
        Uri uri = getIntent().getData();
        // A URI with this host overrides the extra. Example: a URI with host integral_order_detail
        // and query id=42 sets orderId to 42 whatever the extra held. A URI without id sets it to
        // null.
        if (uri != null && "integral_order_detail".equals(uri.getHost())) {
            orderId = uri.getQueryParameter("id");
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_exchange_order_detail_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "积分兑换");
        ButterKnife.bind(this);
        loadOrderDetail();
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        GiftOrderTask task = new GiftOrderTask(this) {
            @Override
            protected void onSuccess(OrderBean entity) {
                handleOrderResult(entity);
            }

            @Override
            protected String getGroup() {
                return ExchangeOrderDetailActivity.this.getGroupName();
            }

            protected void handleOrderResult(OrderBean e) {
                // Only a non-null reply with code 200 is stored and shown; any other reply leaves
                // the screen as laid out.
                if (e != null && "200".equals(e.code)) {
                    order = e;
                    bindOrder(e);
                }
            }
        };
        task.orderid = orderId;
        task.excuteGetRequest(OrderBean.class);
    }

    /**
     * Can run more than once. It first hides the operate layout, arrow and submit text and clears
     * three listeners, then turns on only what type and status allow. Requires order.pics to have
     * at least one entry.
     */
    private void bindOrder(final OrderBean order) {
        productNameText.setText(order.name);
        costText.setText("-" + order.exp + "积分");
        timeText.setText(order.time);
        mImageLoaderWrapper.init(this).display(productImage,order.pics.get(0),
                ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));

        address = order.address;
        // refreshAddress runs before the type check, so the else branch below can still hide both
        // address views for other types.
        refreshAddress();
        methodText.setText(order.type_description);
        stateText.setText(order.status_description);
        operateLayout.setVisibility(View.GONE);
        arrowImage.setVisibility(View.GONE);
        submitText.setVisibility(View.GONE);

        //重置点击事件
        addressLayout.setOnClickListener(null);
        addAddressLayout.setOnClickListener(null);
        submitText.setOnClickListener(null);

        // Example paths: type 1 with status 1 makes the address editable and shows submit. Type 3
        // with status 2 and an express number shows tracking. Type 2 hides both address views
        // whatever its status.
        if (order.type == 1 || order.type == 3) {
            if (order.status == 1) {
                arrowImage.setVisibility(View.VISIBLE);
                submitText.setVisibility(View.VISIBLE);
                addAddressLayout.setOnClickListener(this);
                addressLayout.setOnClickListener(this);
                submitText.setOnClickListener(this);
            }else if (order.status == 2 && !TextUtils.isEmpty(order.express_no)){
                operateLayout.setVisibility(View.VISIBLE);
                // The listener goes on operateText, while visibility is set on operateLayout,
                // which the reset above hides on every call.
                operateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExchangeOrderDetailActivity.this, LogisticsQueryActivity.class);
                        intent.putExtra("number", order.express_no);
                        intent.putExtra("type",3);
                        startActivity(intent);
                    }
                });
            }
        } else {
            addressLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新地址
     */
    private void refreshAddress() {
        if (address != null) {
            // Shows one of the two address views and enables submit only when an address exists.
            // Whether submit is visible is decided by bindOrder.
            submitText.setEnabled(true);
            addressLayout.setVisibility(View.VISIBLE);
            addAddressLayout.setVisibility(View.GONE);
            nameText.setText(address.fullname);
            mobileText.setText(address.mobile);
            // The four parts are joined with no separator; a null part appears as the text null
            // through string concatenation.
            addressText.setText(address.province + address.city + address.district + address.detail);
            addAddressText.setText(R.string.select_new_address);
        } else {
            submitText.setEnabled(false);
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts orderId and the current address, and closes the screen on code 200. refreshAddress
     * disables the submit text while address is null.
     */
    private void submitAddress() {
        GiftOrder_Update_AddressTask task = new GiftOrder_Update_AddressTask(this) {
            @Override
            protected String getGroup() {
                return ExchangeOrderDetailActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null && "200".equals(entity.code)) {
                    finish();
                }
            }
        };
        task.orderid = orderId;
        task.address = address;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_address_layout:
            case R.id.address_layout:
                // Both address views open the same picker. Request code 15 must match the check in
                // onActivityResult.
                Intent intent = new Intent(this, AddressListActivity.class);
                //需要返回地址
                intent.putExtra("need_address", true);
                if (address != null) {
                    // The current address id is sent only when an address is already set.
                    intent.putExtra("address_id", address.id);
                }
                startActivityForResult(intent, 15);
                break;
            case R.id.kind_submit_text:
                submitAddress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data for request 15 is taken whatever the result code. A missing address
        // extra sets address to null, which hides the address and disables submit.
        if (requestCode == 15 && data != null) {
            address = (AddressBean) data.getSerializableExtra("address");
            refreshAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels the requests tagged with getGroupName, the same tag both tasks report through
        // getGroup.
        HttpUtils.cancelRequestsForTag(getGroupName());
    }
}
