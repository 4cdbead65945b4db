/*
 * Shows the return details for one order. initData takes the order id, and initView sets an empty
 * title and requests the return info. The reply decides which step fragment fills replace_layout
 * and what the title says. Fragments can call reloadReturnInfo to fetch again, and every activity
 * result is passed on to all fragments in the support fragment manager.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.R;
import com.landario.app.bean.ReturnEntity;
import com.landario.app.fragment.ReturnGoodsBuyerStepFragment;
import com.landario.app.fragment.ReturnGoodsSellerStepFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.ReturnsInfoImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.util.ContextUtil;

import java.util.List;

/**
 * 退货详情,按买家/卖家显示不同的退货步骤
 */
public class ReturnGoodsActivity extends BaseImpActivity {
	private String orderId;
	private FragmentManager fragmentManager;

	@Override
	protected void initData(Bundle savedInstanceState) {
		fragmentManager = getSupportFragmentManager();

		orderId = getIntent().getStringExtra("orderid");
		Uri uri = getIntent().getData();
		// A link whose host is returns overrides the extra: a query of id=123 makes orderId "123",
		// and a missing id parameter leaves it null.
		if (uri != null && "returns".equals(uri.getHost())) {
			orderId = uri.getQueryParameter("id");
		}
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_return_goods_layout;
	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "");

		loadReturnInfo();
	}

	private void loadReturnInfo() {
		ReturnsInfoImpTask task = new ReturnsInfoImpTask(this) {

			@Override
			protected void onSuccess(ReturnEntity response) {
				applyReturnInfo(response);
			}

			@Override
			protected String getGroup() {
				return ReturnGoodsActivity.class.getSimpleName();
			}

			protected void applyReturnInfo(ReturnEntity response) {
				// Checks that the activity is still alive because the reply can arrive after it
				// has finished. A null or non-200 reply leaves the screen with its empty title.
				if (ContextUtil.isActivityAlive(ReturnGoodsActivity.this) && response != null && "200".equals(response.code)) {
					showReturnStep(response);
				}
			}
		};
		task.orderid = orderId;
		task.excuteGetRequest(ReturnEntity.class);
	}

	/**
	 * 展示退货步骤
	 */
	private void showReturnStep(ReturnEntity returnEntity) {
		BaseFragment fragment;
		// Any role other than "buyer", including null, takes the seller branch. For buyers, a null
		// returns field picks the apply title, otherwise the details title.
		if ("buyer".equals(returnEntity.role)) {// 买家
			if (returnEntity.returns == null) {// 申请退货
				titleText.setText("申请退货");
			} else {// 退货详情
				titleText.setText("退货详请");
			}
			fragment = ReturnGoodsBuyerStepFragment.newInstance(returnEntity);
		} else {// 卖家
			titleText.setText("退货详请");
			fragment = ReturnGoodsSellerStepFragment.newInstance(returnEntity);
		}
		// Runs on every successful load, so each reloadReturnInfo call builds and assembles a new
		// step fragment.
		fragmentAssembler(fragment, R.id.replace_layout);
	}

	/**
	 * 重加载退货信息
	 */
	public void reloadReturnInfo() {
		loadReturnInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragments = fragmentManager.getFragments();
		if (!Tools.isListEmpty(fragments)) {
			for (Fragment fragment : fragments) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}

		}
	}
}
