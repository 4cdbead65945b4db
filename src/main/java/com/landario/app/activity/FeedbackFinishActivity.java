/*
 * A confirmation screen opened after feedback is posted; it only sets a title bar with a close
 * icon and its layout, and loads no data.
 */
package com.landario.app.activity;

import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;

public class FeedbackFinishActivity extends BaseImpActivity {

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView() {

        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_cancle_black, R.color
                .color_323232, "意见反馈");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_feed_back_finish_layout;
    }
}
