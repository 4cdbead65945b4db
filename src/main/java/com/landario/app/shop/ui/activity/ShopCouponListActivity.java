/*
 * Shows the shop's published coupon list in a ShopCouponListFragment under a fixed title bar, with
 * a right-hand action that opens the coupon publish screen.
 */
package com.landario.app.shop.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.shop.ui.fragment.ShopCouponListFragment;

/**
 * 我的店铺 店铺优惠卷列表
 */
public class ShopCouponListActivity extends BaseImpActivity {

	ShopCouponListFragment couponListFragment;

	@Override
	protected void initData(Bundle bundle) {

	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_replace_layout;
	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "我发布的优惠券");

		rightText.setText("发布");
		rightText.setTextColor(Color.parseColor("#323232"));
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开店铺优惠券发布页
				Intent intent = new Intent(ShopCouponListActivity.this, ShopCouponPublishActivity.class);
				// Request code 8 marks the publish screen; its result comes back to this
				// activity's onActivityResult.
				startActivityForResult(intent, 8);
			}
		});

		// 布局优惠券列表
		couponListFragment = ShopCouponListFragment.newInstance();
		fragmentAssembler(couponListFragment, R.id.wenwan_replace_layout);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (couponListFragment != null) {
			couponListFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
