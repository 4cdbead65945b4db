/*
 * Shows a payment-complete screen with the image whose URL arrives in the "img" intent extra.
 * initData reads that extra and builds the display options, and initView binds the views and
 * passes both values to ImageLoader, so initData has to run first. Tapping either handled id posts
 * a PaySuccessBackEvent on the default EventBus and closes the screen.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landario.app.R;
import com.landario.app.event.PaySuccessBackEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.DisplayImageOptionBuilder;
import com.landario.app.widget.RoundedImageView;

import de.greenrobot.event.EventBus;

public class AuctionPaySuccessActivity extends BaseImpActivity {

    @Bind(R.id.exchange_image_view)
    RoundedImageView imageView;
    @Bind(R.id.continue_exchange_text)
    TextView backText;

    private String img;

    DisplayImageOptions options;
    @Override
    protected void initData(Bundle savedInstanceState) {
        img = getIntent().getStringExtra("img");
        options = DisplayImageOptionBuilder.builder(this);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa,R.drawable.icon_back_black,R.color.color_323232,"支付完成");
        // Binding has to come before the listener and image calls below, which would otherwise hit
        // null fields.
        ButterKnife.bind(this);
        backText.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(img,imageView,options);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_auction_pay_success_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both ids fall through to the same branch: post the event, then finish.
            case R.id.wenwan_title_back_image:
            case R.id.continue_exchange_text:
                EventBus.getDefault().post(new PaySuccessBackEvent());
                finish();
                break;
        }
    }
}
