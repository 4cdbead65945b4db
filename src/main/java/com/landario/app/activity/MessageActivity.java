/*
 * Hosts a single MessageFragment under the fixed title "消息" and hands activity results on to it.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.fragment.MessageFragment;
import com.landario.app.framwork.BaseImpActivity;

/**
 * 消息页面
 */
public class MessageActivity extends BaseImpActivity {

    MessageFragment fragment;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {

        setTitleBarAttr(R.color.color_f5f5f5, R.drawable.icon_base_back_black, R.color.color_323232, "消息");
        fragment = MessageFragment.newInstance();
        fragmentAssembler(fragment, R.id.wenwan_replace_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fragment != null) {
            // Results are passed to the fragment only after the base handling. The null check
            // covers a result arriving before initView has created the fragment.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
