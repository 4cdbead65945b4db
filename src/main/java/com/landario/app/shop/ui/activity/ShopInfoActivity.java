/*
 * Shows a read-only summary of one shop, taken from the entity passed in the launching intent.
 * initData stores that entity. initView then binds the views, fills in the texts, avatar and
 * credit level, prepares a QR-code share bean for a tap handler, and shows the identify row only
 * for one shop type. onDestroy releases the view bindings.
 */
package com.landario.app.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.bean.QRCodeBean;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.xys.libzxing.activity.QRCodeActivity;

public class ShopInfoActivity extends BaseImpActivity {

    @Bind(R.id.shop_icon_img)
    ImageView shopIconImg;
    @Bind(R.id.shop_sales_num_text)
    TextView shopSalesNumText;
    @Bind(R.id.shop_fans_num_text)
    TextView shopFansNumText;
    @Bind(R.id.credit_view)
    CreditView creditView;
    @Bind(R.id.shop_name_text)
    TextView shopNameText;
    @Bind(R.id.shop_appraise_percent_text)
    TextView shopAppraisePercentText;
    @Bind(R.id.shop_local_text)
    TextView shopLocalText;
    @Bind(R.id.shop_margin_text)
    TextView shopMarginText;
    @Bind(R.id.shop_identify_layout)
    RelativeLayout shopIdentifyLayout;
    @Bind(R.id.shop_qrcode_layout)
    RelativeLayout shopQrcodeLayout;

    /**
     * Set in initData and read throughout initView, so initView relies on initData having run
     * first. The launching intent must carry a ShopInfoEntity under "extra", because initView
     * dereferences this field without a null check.
     */
    ShopInfoEntity shopEntity;
    private QRCodeBean qrCodeBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        shopEntity = (ShopInfoEntity) getIntent().getSerializableExtra("extra");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_shop_info_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa
                , R.drawable.icon_base_back_black
                , R.color.color_323232
                , "店铺简介");

        // Binding must happen before any of the annotated view fields below are touched. Until
        // then they are null.
        ButterKnife.bind(this);

        ImageLoaderFactory.getInstance().init(this).display(shopIconImg, shopEntity.avatar, ImageLoaderWrapper.DisplayOption.thumbnailOption());
        shopNameText.setText(shopEntity.shopname);
        creditView.setLevel(shopEntity.creditLv);
        shopSalesNumText.setText("销量" + shopEntity.sales);
        shopFansNumText.setText("粉丝" + shopEntity.followers);
        shopAppraisePercentText.setText(shopEntity.commentRatio);//好评率
        // A null or empty location falls back to a fixed placeholder text instead of showing a
        // blank.
        shopLocalText.setText(!TextUtils.isEmpty(shopEntity.local) ? shopEntity.local : "未知");
        shopMarginText.setText(shopEntity.saledeposit);

        // The bean is created only once, so if initView runs again the existing bean is refilled
        // rather than replaced.
        if (qrCodeBean == null) {
            qrCodeBean = new QRCodeBean();
        }
        qrCodeBean.title = "分享店铺二维码";
        qrCodeBean.img = shopEntity.avatar;
        qrCodeBean.url = shopEntity.qrcode_url;
        qrCodeBean.name = shopEntity.shopname;
        qrCodeBean.desc = "扫一扫，关注我的藏珍阁店铺";
        qrCodeBean.type = "qr_shop";

        // The handler reads qrCodeBean when it is tapped and passes it to QRCodeActivity under the
        // "extra" key.
        shopQrcodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent extraIntent = new Intent(ShopInfoActivity.this, QRCodeActivity.class);
                extraIntent.putExtra("extra", qrCodeBean);
                startActivity(extraIntent);
            }
        });

        // The identify row is visible only when shoptype is exactly "2". A null or any other value
        // hides it with GONE, so it takes up no space.
        if ("2".equals(shopEntity.shoptype))
        {
            shopIdentifyLayout.setVisibility(View.VISIBLE);
        } else
        {
            shopIdentifyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super nulls every bound view field.
        ButterKnife.unbind(this);
    }
}
