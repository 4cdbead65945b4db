/*
 * Hosts a TemplateFragment for one page id. The id comes from the "pageid" extra, or from the "id"
 * query parameter when the activity is opened by a URI whose host is "template"; the URI value
 * overrides the extra.
 */
package com.landario.app.activity;

import android.net.Uri;
import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.fragment.TemplateFragment;
import com.landario.app.framwork.BaseImpActivity;

public class TemplateActivity extends BaseImpActivity {
	private String pageId;
	private TemplateFragment fragment;

	@Override
	protected void initData(Bundle savedInstanceState) {
		pageId = getIntent().getStringExtra("pageid");
		Uri uri = getIntent().getData();
		if (uri != null && "template".equals(uri.getHost())) {
			pageId = uri.getQueryParameter("id");
		}
	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.white, R.drawable.icon_base_back_black, R.color.color_323232, "");
		this.fragment = TemplateFragment.newInstance(pageId, false);
		// commitAllowingStateLoss lets the replace go through even after the activity's state has
		// been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.template_replace_layout, fragment).commitAllowingStateLoss();
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_template_layout;
	}
}
