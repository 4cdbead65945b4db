/*
 * Shows the user's single stored address (name, phone and detail) for editing and posts the
 * changed values. initView sets up the title bar with a save action on the right, binds the views
 * and starts a GET request whose reply fills the form and is kept as savedEntity. Tapping save
 * runs the name, phone and address checks and then a comparison with savedEntity; an update
 * request is sent only if all of them pass. Requests tagged with the class's simple name are
 * cancelled in onDestroy.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.AddressEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.AddressGetImpTask;
import com.landario.app.task.AddressUpdateImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ToastUtil;

/**
 * 地址的编辑
 * 
 * 
 */
public class AddressActivity extends BaseImpActivity {

	@Bind(R.id.kind_name_edit_text)
	EditText nameEdit;
	@Bind(R.id.kind_phone_edit_text)
	EditText phoneEdit;
	@Bind(R.id.kind_address_edit_text)
	EditText addressEdit;
	// 用于记录之前的Address信息，用于是否改变的比较
	private AddressEntity savedEntity;

	@Override
	protected void initData(Bundle savedInstanceState) {
	}


	@Override
	protected void initView() {
		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_cancle_black, R.color.color_323232,
				getString(R.string.usr_address));
		rightText.setText(R.string.hold);
		rightText.setTextColor(getResources().getColor(R.color.color_323232));
		rightText.setOnClickListener(this);
		rightImage.setVisibility(View.GONE);
		// ButterKnife.bind must run before loadAddress, because the reply writes into the bound
		// EditTexts.
		ButterKnife.bind(this);
		loadAddress();
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_address_layout;
	}

	private void loadAddress() {
		AddressGetImpTask mTask = new AddressGetImpTask(this) {
			@Override
			protected void onSuccess(AddressEntity ent) {
				bindEntity(ent);
			}

			@Override
			protected String getGroup() {
				// Matches the tag passed to HttpUtils.cancelRequestsForTag in onDestroy.
				return AddressActivity.class.getSimpleName();
			}

			protected void bindEntity(AddressEntity entity) {
				if (entity != null) {
					// The entity is stored even when code is not "200", so isUnchanged compares
					// against whatever address it carries. The form is filled only on "200".
					AddressActivity.this.savedEntity = entity;
					if ("200".equals(entity.code)) {
						nameEdit.setText(entity.address.fullname);
						phoneEdit.setText(entity.address.mobile);
						addressEdit.setText(entity.address.detail);
					}
				}
			}
		};
		mTask.excuteGetRequest(AddressEntity.class);
	}

	@Override
	public void onClick(View view) {
		// super.onClick runs first, so the base class sees every click before the save case here.
		super.onClick(view);
		switch (view.getId()) {
		// 点击修改
		case R.id.wenwan_right_title_text:
			if (validateInput()) {
				submitUpdate();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 检查输入
	 */
	private boolean validateInput() {
		// The chain stops at the first false result, so only that check's toast appears.
		// isUnchanged runs last and returns true when at least one field differs.
		return checkName() && checkPhone() && checkAddress() && isUnchanged();
	}

	private boolean checkName() {
		boolean passCheck = true;
		String value = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(value)) {
			ToastUtil.showToastMessage(this, "请您输入收货人姓名！");
			passCheck = false;
		}
		return passCheck;
	}

	private boolean checkAddress() {
		boolean passCheck = true;
		String value = addressEdit.getText().toString().trim();
		if (TextUtils.isEmpty(value)) {
			ToastUtil.showToastMessage(this, "请输入您的收获地址！");
			passCheck = false;
		}
		return passCheck;
	}

	/**
	 * 检查手机号
	 */
	private boolean checkPhone() {
		// For example, a trimmed 11-character value passes whatever its characters are, while 10
		// or 12 characters fail with the second toast.
		boolean passCheck = false;
		String mobile = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showToastMessage(this, "请您输入手机号码！");
		} else if (mobile.length() != 11) {
			ToastUtil.showToastMessage(this, "请确保，您输入的手机号码为11位！");
		} else
			passCheck = true;
		return passCheck;
	}

	/**
	 * Returns false with a toast only when all three trimmed fields equal the loaded address. If
	 * no address was loaded there is nothing to compare against, and it returns true.
	 */
	private boolean isUnchanged() {
		String mobile = phoneEdit.getText().toString().trim();
		String address = addressEdit.getText().toString().trim();
		String fuleName = nameEdit.getText().toString().trim();
		// 用于表示是否值改变了
		boolean passCheck = true;
		if (savedEntity != null && savedEntity.address != null) {
			if (mobile.equals(savedEntity.address.mobile)
					&& fuleName.equals(savedEntity.address.fullname)
					&& address.equals(savedEntity.address.detail)) {
				ToastUtil.showToastMessage(this, "请先修改您的地址哟！");
				passCheck = false;
			}
		}
		return passCheck;
	}

	private void submitUpdate() {
		AddressUpdateImpTask mTask = new AddressUpdateImpTask(this) {
			@Override
			protected String getGroup() {
				// Unlike loadAddress, this request is given null here rather than the class tag.
				return null;
			}
			@Override
			protected void onSuccess(BaseEntity ent) {
				// On success only a toast is shown. savedEntity is not updated and the screen
				// stays open.
				if ("200".equals(ent.code)) {
					ToastUtil.showToast(AddressActivity.this.getString(R.string.update_address_success));
				}
			}
		};
		// The values are trimmed the same way as in the checks, so what is sent matches what was
		// validated.
		mTask.detail = addressEdit.getText().toString().trim();
		mTask.name = nameEdit.getText().toString().trim();
		mTask.mobile = phoneEdit.getText().toString().trim();
		mTask.excutePostRequest(BaseEntity.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpUtils.cancelRequestsForTag(AddressActivity.class.getSimpleName());
	}
}
