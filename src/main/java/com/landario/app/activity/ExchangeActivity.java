/*
 * Hosts the points exchange screen. It reads a product and a point value from the intent and, when
 * a product was passed, places a KindExchangeFragment built from the product's gid and the points
 * into exchange_replace.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.landario.app.R;
import com.landario.app.bean.Product;
import com.landario.app.fragment.KindExchangeFragment;
import com.landario.app.framwork.BaseImpActivity;

public class ExchangeActivity extends BaseImpActivity {

    FragmentManager fragmentManager;
    Product product;
    int point;

    @Override
    protected void initData(Bundle savedInstanceState) {
        product = (Product) getIntent().getSerializableExtra("product");
        // A missing "point" extra gives 0.
        point = getIntent().getIntExtra("point", 0);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "积分兑换");

        // Without a product the container stays empty.
        if (product != null) {
            KindExchangeFragment kindExchangeFragment = KindExchangeFragment.newInstance(product.gid, point);
            // commitAllowingStateLoss does not throw if the state was already saved, but this
            // replace may then be lost when the activity is restored.
            fragmentManager.beginTransaction().replace(R.id.exchange_replace, kindExchangeFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_exchange_layout;
    }
}
