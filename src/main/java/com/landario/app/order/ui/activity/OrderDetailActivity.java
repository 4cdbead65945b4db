/*
 * Hosts the order detail screen. It works out the order id, places an OrderDetailFragment in the
 * replace container, and passes keyboard layout callbacks and activity results on to that
 * fragment. The id comes from the "orderid" extra, or from the "id" query value of a link whose
 * host is auction_orderinfo.
 */
package com.landario.app.order.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.order.ui.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseImpActivity implements KeyBoardRootLayout.MeasureAndLayoutChildKeyBoardListener{

    private String orderId;

    OrderDetailFragment detailFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra is read first and a link with the matching host overrides it. With any other
        // host the extra's value is kept, even when it is null.
        orderId = getIntent().getStringExtra("orderid");
        Uri uri = getIntent().getData();
        if (uri != null) {
            String host = uri.getHost();
            if ("auction_orderinfo".equals(host)) {
                orderId = uri.getQueryParameter("id");
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "订单详情");
        detailFragment = OrderDetailFragment.newInstance(orderId);
        fragmentAssembler(detailFragment, R.id.wenwan_replace_layout);
        // The listener is set on the root layout before the fragment binds to it, so later measure
        // and layout passes reach the fragment's input widget.
        parentLayout.setKeyBoardListener(this);
        detailFragment.bindKeyBoardLayout(parentLayout);
    }

    @Override
    public void onMeasureChildKeyBoard(int width, int height) {
        if (detailFragment != null) {
            detailFragment.setInputWidgetSize(width, height);
        }
    }

    @Override
    public void onLayoutChildKeyBoard(boolean changed, int l, int t, int r, int b) {
        if (detailFragment != null) {
            detailFragment.setInputWidgetBounds(changed, l, t, r, b);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base handling, every result is handed to the fragment. This step is skipped
        // only if the fragment was never created.
        super.onActivityResult(requestCode, resultCode, data);
        if (detailFragment != null) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
