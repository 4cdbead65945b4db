/*
 * Shows the push-notification settings as a vertical list. initView sets the title bar, binds the
 * RecyclerView, attaches a PushNoticeAdapter and then fetches the settings with a GET request.
 * initData does nothing, so the list content comes only from that request's success callback.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.PushNoticeAdapter;
import com.landario.app.bean.SettingEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.UserSettingImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;

/**
 * 推送通知
 */
public class PushNoticeActivity extends BaseImpActivity {
	@Bind(R.id.push_notice_recycler_view)
	RecyclerView recyclerView;

	PushNoticeAdapter adapter;
	LinearLayoutManager layoutManager;

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232,
				getString(R.string.push_notice));
		ButterKnife.bind(this);

		adapter = new PushNoticeAdapter(this);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// Runs after the adapter is attached, so the success callback has an adapter to fill.
		loadNotifySettings();
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_push_notice_layout;
	}

	/**
	 * 加载推送设置
	 */
	private void loadNotifySettings() {
		new UserSettingImpTask(this) {

			@Override
			protected void onSuccess(SettingEntity response) {
				applySettings(response);
			}

			@Override
			protected String getGroup() {
				return PushNoticeActivity.class.getSimpleName();
			}

			protected void applySettings(SettingEntity response) {
				// Only a non-null response with code "200" and a non-empty list reaches the
				// adapter; any other reply leaves the list as it was.
				if (response != null && "200".equals(response.code) && !Tools.isListEmpty(response.list)) {
					PushNoticeActivity.this.adapter.refreshContentList(response.list);
				}
			}
		}.excuteGetRequest(SettingEntity.class);
	}
}
