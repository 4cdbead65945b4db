/*
 * Hosts the certification flow in a single container. When the view is initialised it fetches the
 * identity record and then shows either the form fragment or the status fragment, depending on the
 * record's status. Requests use this class's simple name as their group, and onDestroy cancels
 * that group.
 */
package com.landario.app.certification.ui.activity;

import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.bean.IdentifyEntity;
import com.landario.app.certification.task.IdentifyShowImpTask;
import com.landario.app.certification.ui.fragment.CertificationCheckFragment;
import com.landario.app.certification.ui.fragment.CertificationFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;

public class CertificationActivity extends BaseImpActivity{

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_replace_layout;
	}
	@Override
	protected void initView() {
		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black,
				R.color.color_323232, getString(R.string.certification));
		// The identity record is loaded every time the view is initialised, so the fragment only
		// appears after the response arrives.
		loadCertification();
	}

	/**
	 * 加载认证信息
	 */
	public void loadCertification() {
		IdentifyShowImpTask identifyShowTask = new IdentifyShowImpTask(this) {
			@Override
			protected void onSuccess(IdentifyEntity entityResponse) {
				IdentifyEntity entity = entityResponse;
				handleIdentify(entity);
			}

			@Override
			protected String getGroup() {
				// This string must match the tag that onDestroy cancels, otherwise the request
				// would outlive the activity.
				return CertificationActivity.class.getSimpleName();
			}

			protected void handleIdentify(IdentifyEntity entity) {
				if (!ContextUtil.isActivityAlive(CertificationActivity.this)
						|| entity == null) {
					return;
				}
                if ("200".equals(entity.code)) {
                    // Status "-1" or "0" opens the editable form; any other status, such as "1" or
                    // "2", opens the read-only status screen.
                    BaseFragment fragment = "-1".equals(entity.status) || "0".equals(entity.status) ? CertificationFragment
                            .newInstance(entity) : CertificationCheckFragment
                            .newInstance(entity);
                    CertificationActivity.this.fragmentAssembler(fragment, R.id.wenwan_replace_layout);
                } else {
                    // A non-"200" response shows the server's message and places no fragment, so
                    // the container stays empty.
                    ToastUtil.showToast(entity.message);
                }
            }
		};
		identifyShowTask.excuteGetRequest(IdentifyEntity.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpUtils.cancelRequestsForTag(CertificationActivity.class.getSimpleName());
	}
}
