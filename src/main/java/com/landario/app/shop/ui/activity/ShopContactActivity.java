/*
 * Lets the owner edit the shop's contact phone number. The ShopInfoEntity arrives in the "extra"
 * extra and prefills a phone-type field; the right title text saves it through ShopModifyImpTask.
 * On a "200" reply the updated entity goes back to the caller with result code 1000. Requests are
 * grouped under the class's simple name so onStop can cancel any still pending.
 */
package com.landario.app.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.shop.task.ShopModifyImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

public class ShopContactActivity extends BaseImpActivity {
	private EditText contactEdit;
	private ImageView deleteImage;
	private TextView ruleText;
	private ShopInfoEntity shopInfo;

	@Override
	protected void initData(Bundle bundle) {
		// Null when the caller sends no extra; initView then leaves the field empty.
		shopInfo = (ShopInfoEntity) getIntent().getSerializableExtra("extra");
	}

	@Override
	protected void initView() {
		backImage.setImageResource(R.drawable.icon_cancle_black);
		titleText.setText("修改店铺电话");
		titleText.setTextColor(getResources().getColor(R.color.color_323232));
		rightText.setText(R.string.hold);
		rightText.setTextColor(getResources().getColor(R.color.color_323232));
		titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));

		contactEdit = (EditText) findViewById(R.id.fix_nick_name_edit);
		contactEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		contactEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed length is used, so a field of only spaces still hides the delete icon.
				if (contactEdit.getText().toString().trim().length() > 0) {
					deleteImage.setVisibility(View.VISIBLE);
				} else {
					deleteImage.setVisibility(View.INVISIBLE);
				}
			}
		});
		// deleteImage must be found before the prefill below, because setText fires the watcher,
		// which uses it.
		deleteImage = (ImageView) findViewById(R.id.fix_nick_name_del_image);
		deleteImage.setOnClickListener(this);
		ruleText = (TextView) findViewById(R.id.fix_nick_name_rule_text);
		ruleText.setText("");

		if (shopInfo != null) {
			contactEdit.setText(shopInfo.contact);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired in onResume and onPause for Umeng analytics.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_fix_nick_name_layout;
	}

	@Override
	public void onClick(View v) {
		// The back icon discards edits after hiding the keyboard; only the right title text
		// submits.
		switch (v.getId()) {
			case R.id.wenwan_title_back_image:
				CommonUtility.hideKeyboard(this);
				finish();
				break;
			case R.id.fix_nick_name_del_image:
				contactEdit.setText("");
				break;
			case R.id.wenwan_right_title_text:
				if (isValid()) {
					submitContact();
				}
				break;
		}
	}

	private boolean isValid() {
		return true;
	}

	private void submitContact() {
		// The raw text is sent, spaces included, and is captured for the success callback.
		String contact = contactEdit.getText().toString();
		ShopModifyImpTask task = new ShopModifyImpTask(this) {
			@Override
			protected String getGroup() {
				return ShopContactActivity.class.getSimpleName();
			}

			@Override
			protected void onSuccess(BaseEntity result) {
				// Only code "200" updates shopInfo and finishes; any other reply keeps the screen
				// open with the edit intact.
				if (result != null && "200".equals(result.code)) {
					Intent intent = new Intent();
					shopInfo.contact = contact;
					intent.putExtra("extra", shopInfo);
					// Returns the updated entity under "extra" with result code 1000.
					setResult(1000, intent);
					finish();
				}
			}
		};
		task.uid = shopInfo.uid;
		task.contact = contact;
		task.excutePostRequest(BaseEntity.class);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Matches getGroup above, so leaving the screen cancels a save still in flight.
		HttpUtils.cancelRequestsForTag(ShopContactActivity.class.getSimpleName());
	}
}
