/*
 * Shows one income record. The transaction id and order id from the starting intent are handed to
 * a detail request, and its result fills the bound views. initData reads the ids, and initView
 * binds the views before it starts the request.
 */
package com.landario.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.InComeBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.IncomeDetailImpTask;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * Function: Activity description 收入详情
 */
public class InComeDetailActivity extends BaseImpActivity {
	@Bind(R.id.income_detail_state_text) TextView stateText;
	@Bind(R.id.income_detail_price_text) TextView priceText;
	@Bind(R.id.buyer_head_img) RoundedImageView headImg;
	@Bind(R.id.buyer_name_text) TextView nameText;
	@Bind(R.id.income_detail_prd_text) TextView prdText;
	@Bind(R.id.income_detail_trade_num_text) TextView tradeNumText;
	@Bind(R.id.income_detail_create_time_text) TextView timeText;
	@Bind(R.id.income_detail_pay_method_text) TextView payMethodText;

	String orderId;
	private String transId;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Either extra may be absent, in which case null is passed on to the request.
		transId = getIntent().getStringExtra("id");
		orderId = getIntent().getStringExtra("orderid");
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_income_detail_layout;
	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black,
				R.color.color_323232, "收入详情");
		// Binding comes before loadDetail so that the success callback finds the view fields
		// already set.
		ButterKnife.bind(this);
		loadDetail();
	}

	private void loadDetail() {
		IncomeDetailImpTask loadTask = new IncomeDetailImpTask(this) {
			@Override
			protected void onSuccess(InComeBean result) {
				InComeBean serializable = result;
				showDetail(serializable);
			}

			@Override
			protected String getGroup() {
				return InComeDetailActivity.class.getSimpleName();
			}

			// Nothing is shown when the result is null or its code is anything but "200", and the
			// views then keep their layout defaults.
			protected void showDetail(InComeBean data) {
				if (data == null)
					return;
				if ("200".equals(data.code)) {
					// Status 3 gets the first text color, and every other status value gets the
					// second.
					if (data.status == 3) {
						stateText.setTextColor(Color.parseColor("#d26464"));
					} else {
						stateText.setTextColor(Color.parseColor("#a0a0a0"));
					}
					stateText.setText(data.state);
					priceText.setText(data.amount);
					nameText.setText(data.buyerusername);
					// The avatar is loaded through mImageLoaderWrapper with the avatar display
					// option and is decoded as a bitmap.
					mImageLoaderWrapper.init(InComeDetailActivity.this)
							.display(
									headImg,
									data.buyeravatar,
									ImageLoaderWrapper.DisplayOption.avatarOption()
											.setAsBitmap(true));
					prdText.setText(data.product_name);
					tradeNumText.setText(data.orderid);
					timeText.setText(data.createtime);
					payMethodText.setText(data.channel);
				}
			}
		};
		loadTask.transid = this.transId;
		loadTask.orderid = this.orderId;
		loadTask.excuteGetRequest(InComeBean.class);
	}
}
