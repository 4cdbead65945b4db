/*
 * Shows the payment result with an image taken from the "img" extra and sends the user on to the
 * order's detail screen. initData reads the "img" and "orderid" extras before initView uses them.
 * Tapping the order text, tapping the title back image or pressing the back key each post a
 * PaySuccessBackEvent on the default EventBus, start OrderDetailActivity with the same "orderid"
 * and finish this screen.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.event.PaySuccessBackEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.image.ImageLoaderWrapper;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseImpActivity {

    @Bind(R.id.exchange_image_view)
    RoundedImageView imageView;
    @Bind(R.id.look_at_order_text)
    TextView lookOrderText;
    private String imagePath;
    String orderId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        imagePath = getIntent().getStringExtra("img");
        orderId = getIntent().getStringExtra("orderid");
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "支付结果");
        ButterKnife.bind(this);
        lookOrderText.setOnClickListener(this);
        mImageLoaderWrapper.init(this).display(imageView, imagePath, ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_auction_pay_success_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_at_order_text:
            // The order text and the title back image share one path, so both leave through the
            // order detail screen.
            case R.id.wenwan_title_back_image:
                EventBus.getDefault().post(new PaySuccessBackEvent());
                Intent intent = new Intent(PaySuccessActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderid", orderId);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new PaySuccessBackEvent());
            Intent intent = new Intent(PaySuccessActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderid", orderId);
            startActivity(intent);
            finish();
        }
        // The back key is still passed to the superclass after the order screen has been started
        // and finish called.
        return super.onKeyDown(keyCode, event);
    }
}
