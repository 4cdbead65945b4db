/*
 * Shows the phone number bound to the current user, read from the shared UserEntity.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.library.base.bean.UserEntity;

/**
 * 已绑定手机：显示绑定的手机号
 */
public class BoundedMobileActivity extends BaseImpActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_bounded_mobile_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "绑定手机");
        TextView mobileText = (TextView) findViewById(R.id.bounded_mobile_text);
        // The number comes from the cached user info, not from a request.
        mobileText.setText("已绑定手机：" + UserEntity.getInstance().getUserInfo().mobile);
    }
}
