/*
 * Shows the user's comments by placing a new MyCommentFragment into the wenwan_replace_layout
 * container under a light title bar with a back icon; no intent data is read.
 */
package com.landario.app.topic.ui.activity;

import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.topic.ui.fragment.MyCommentFragment;

public class MyCommentActivity extends BaseImpActivity {


    @Override
    protected void initData(Bundle data) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_f5f5f5, R.drawable.icon_base_back_black, R.color.color_323232,"我的评论");
        commentFragment =  MyCommentFragment.newInstance();
        fragmentAssembler(commentFragment,R.id.wenwan_replace_layout);
    }

    MyCommentFragment commentFragment;
}
