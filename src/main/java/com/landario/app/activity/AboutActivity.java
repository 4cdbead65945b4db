/*
 * Shows the app version and opens the user agreement in BrowseActivity.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.utils.Tools;

/**
 * 关于：版本号和用户协议
 */
public class AboutActivity extends BaseImpActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_about_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "关于");
        TextView versionText = (TextView) findViewById(R.id.about_version_text);
        // The version text is built from Tools.getVersionName with a "Version " prefix.
        versionText.setText("Version " + Tools.getVersionName(this));
        // The activity itself handles the click and dispatches by view id in onClick.
        findViewById(R.id.about_agreement_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.about_agreement_text:
                // BrowseActivity reads the "url" and "title" extras to load the page and set its
                // title.
                Intent intent = new Intent(this, BrowseActivity.class);
                intent.putExtra("url", "http://www.terms-portal.example/term/");
                intent.putExtra("title", getString(R.string.user_agreement));
                startActivity(intent);
                break;
        }
    }
}
