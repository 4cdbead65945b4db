/*
 * Shows either the shop page or the personal page in one container, chosen by the launching Uri. A
 * Uri host of "myshop" selects MyShopFragment, and any other host, or no Uri at all, selects
 * MyFragment. The "wwm_title" extra is passed to whichever fragment is shown.
 */
package com.landario.app.activity;

import android.net.Uri;
import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.fragment.MyFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.shop.ui.fragment.MyShopFragment;

/**
 * “我的”页面
 */
public class MyActivity extends BaseImpActivity {

    MyShopFragment shopFragment;
    MyFragment myFragment;
    private boolean isShop;
    String title = "";

    @Override
    protected void initData(Bundle savedInstanceState) {

        title = getIntent().getStringExtra("wwm_title");
        Uri data = getIntent().getData();
        // Without a Uri, isShop keeps its default of false.
        if (data != null) {
            if ("myshop".equals(data.getHost())) {
                isShop = true;
            } else {
                isShop = false;
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected boolean isSupportTitleBar() {
        return false;
    }

    @Override
    protected void initView() {

        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, title);

        if (isShop) {

            shopFragment = MyShopFragment.newInstance();
            shopFragment.setTitle(title);
            fragmentAssembler(shopFragment, R.id.wenwan_replace_layout);
        } else {

            myFragment = MyFragment.newInstance();
            myFragment.updateTitle(title);
            fragmentAssembler(myFragment, R.id.wenwan_replace_layout);
        }
    }
}
