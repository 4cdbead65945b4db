/*
 * Shows the outcome of an exchange from the intent extras. A Product under "product" means
 * success, and its absence means failure, with the text under "message" shown instead. initData
 * reads both extras and prepares a bitmap display option. initView binds the views and picks one
 * of two layouts by whether product is null. The continue text closes the screen.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.Product;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * 换购完成页面
 */
public class ExchangeFinishActivity extends BaseImpActivity {

    @Bind(R.id.image_layout)
    LinearLayout imageLayout;
    @Bind(R.id.exchange_image_view)
    RoundedImageView imageView;
    @Bind(R.id.exchange_fail_image)
    ImageView failImage;
    @Bind(R.id.exchange_finish_text)
    TextView finishText;
    @Bind(R.id.exchange_finish_tip_text)
    TextView tipText;
    @Bind(R.id.continue_exchange_text)
    TextView continueText;

    ImageLoaderWrapper.DisplayOption displayOption;

    private Product product;

    private String message;

    @Override
    protected void initData(Bundle savedInstanceState) {
        displayOption = ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true);
        // getSerializableExtra returns null when the extra is absent, and initView treats that as
        // a failed exchange.
        product = (Product) getIntent().getSerializableExtra("product");
        message = getIntent().getStringExtra("message");
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_cancle_black, R.color.color_323232, "兑换完成");
        ButterKnife.bind(this);
        // Each branch sets the visibility of both the image area and the fail image, so exactly
        // one of them shows.
        if (product == null) {
            imageLayout.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            finishText.setText(R.string.exchange_failed);
            tipText.setText(message);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            failImage.setVisibility(View.GONE);
            finishText.setText(R.string.exchange_success);
            tipText.setText(product.message);
            // Only the first picture is shown, so product.pics must hold at least one entry or
            // get(0) throws.
            mImageLoaderWrapper.init(this).display(imageView, product.pics.get(0), displayOption);
        }
        continueText.setOnClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_exchange_finish_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first. After that, only the continue text is handled here, by closing
        // the screen.
        switch (v.getId()) {
            case R.id.continue_exchange_text:
                finish();
                break;
        }
    }
}
