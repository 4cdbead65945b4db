/*
 * Shows one detail record fetched by id. initData reads the title and id from the launching
 * Intent; initView applies the title bar, binds the views and calls loadDetail, which sends a GET
 * request for that id. On a "200" reply with a detail object, the amount, title, did and time go
 * into text views. The order row is revealed only when an order id is present. The request uses
 * the class name as its group so onDestroy can cancel it.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.MarginDetailEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.DepositDetailImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

public class MarginDetailActivity extends BaseImpActivity {

    @Bind(R.id.margin_detail_price_text)
    TextView priceText;
    @Bind(R.id.margin_detail_prd_text)
    TextView prdText;
    @Bind(R.id.margin_detail_trade_num_text)
    TextView tradeNumText;
    @Bind(R.id.margin_detail_create_time_text)
    TextView timeText;
    @Bind(R.id.margin_order_line)
    View lineView;
    @Bind(R.id.margin_order_layout)
    LinearLayout orderLayout;
    @Bind(R.id.margin_detail_order_num_text)
    TextView orderNumText;

    private String title;
    private String detailId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the Intent lacks the key, so both the title and the id
        // may be null.
        this.title = this.getIntent().getStringExtra("wwm_title");
        this.detailId = this.getIntent().getStringExtra("id");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_margin_detail_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, title);
        ButterKnife.bind(this);

        loadDetail();
    }

    private void loadDetail() {
        DepositDetailImpTask task = new DepositDetailImpTask(this) {
            @Override
            protected void onSuccess(MarginDetailEntity entity) {
                showDetail(entity);
            }

            @Override
            protected String getGroup() {
                return MarginDetailActivity.class.getName();
            }

            protected void showDetail(MarginDetailEntity detailEntity) {
                if (null != detailEntity) {
                    // A null reply, another code or a missing detail leaves every text view as the
                    // layout defines it.
                    if ("200".equals(detailEntity.code) && null != detailEntity.detail) {
                        priceText.setText(detailEntity.detail.amount);
                        prdText.setText(detailEntity.detail.title);
                        tradeNumText.setText(detailEntity.detail.did);
                        timeText.setText(detailEntity.detail.time);
                        // When orderid is null or empty, the separator line and order row keep
                        // their layout-defined visibility.
                        if (!TextUtils.isEmpty(detailEntity.detail.orderid)) {
                            lineView.setVisibility(View.VISIBLE);
                            orderLayout.setVisibility(View.VISIBLE);
                            orderNumText.setText(detailEntity.detail.orderid);
                        }
                    }
                }
            }
        };
        // The record id has to be set on the task before the request is sent.
        task.did = detailId;
        task.excuteGetRequest(MarginDetailEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail request if it is still pending, by the class-name string that the
        // task returns from getGroup.
        HttpUtils.cancelRequestsForTag(MarginDetailActivity.class.getName());
    }
}
