/*
 * Shows the medal list for an id inside a single fragment container, titling the screen from
 * intent extras. initData reads "id" and "wwm_title" and picks the title. initView then sets the
 * title bar and places a MedalListFragment built from the id into R.id.wenwan_replace_layout.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.fragment.MedalListFragment;
import com.landario.app.framwork.BaseImpActivity;

/**
 * 勋章列表
 */
public class MedalListActivity extends BaseImpActivity {

    String title;
    String medalId;
    MedalListFragment fragment;

    @Override
    protected void initData(Bundle savedInstanceState) {

        medalId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("wwm_title");
        // The generic title is used when the title or id is empty, or when the id equals
        // LandaRioApplication.uid. Otherwise it reads "<title>的勋章".
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(medalId) || LandaRioApplication.uid.equals(medalId)) {
            title = "更多勋章";
        } else {
            // For example, a title "A" with a non-empty id that differs from uid gives "A的勋章".
            title = title + "的勋章";
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {

        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, title);
        // The id is passed on exactly as read, even when it is empty or null.
        fragment = MedalListFragment.newInstance(medalId);
        fragmentAssembler(fragment, R.id.wenwan_replace_layout);
    }
}
