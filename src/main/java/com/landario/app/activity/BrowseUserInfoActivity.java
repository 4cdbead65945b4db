/*
 * Shows a user's home page by putting a UserFragment, which draws its own title bar, into the
 * activity. The user id comes from the "uid" extra or from the id parameter of a link whose host
 * is "user".
 */
package com.landario.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.landario.app.R;
import com.landario.app.fragment.UserFragment;
import com.landario.app.framwork.BaseImpActivity;

/**
 * 用户主页ACT：UserFragment自带标题栏
 */
public class BrowseUserInfoActivity extends BaseImpActivity implements UserFragment.FinishClickListener {

    private String uid;

    UserFragment userFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        uid = getIntent().getStringExtra("uid");
        Uri uri = getIntent().getData();
        // A link with host "user" takes precedence over the extra, even when the link has no id,
        // in which case uid becomes null.
        if (uri != null && "user".equals(uri.getHost())) {
            uid = uri.getQueryParameter("id");
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected boolean isSupportTitleBar() {
        // The activity title bar is off because the fragment provides its own.
        return false;
    }

    @Override
    protected void initView() {
        userFragment = UserFragment.newInstance(uid);
        fragmentAssembler(userFragment, R.id.wenwan_replace_layout);
    }

    @Override
    public void onFinishClick(View view) {
        // The fragment's back control closes the activity through this listener.
        finish();
    }
}
