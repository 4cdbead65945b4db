/*
 * Opens the draft box screen. It sets a light grey title bar with the fixed title 草稿箱 and places a
 * TopicDraftListFragment in the replace layout. It reads no intent data.
 */
package com.landario.app.topic.ui.activity;

import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.topic.ui.fragment.TopicDraftListFragment;

public class TopicDraftListActivity extends BaseImpActivity {

    TopicDraftListFragment draftListFragment;

    @Override
    protected void initData(Bundle bundle) {}

    /**
     * 得到布局文件的资源id
     */
    @Override
    public int getLayoutResourceId() { return R.layout.wenwan_replace_layout ;}

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_f5f5f5, R.drawable.icon_base_back_black, R.color.color_323232, "草稿箱");

        draftListFragment = TopicDraftListFragment.newInstance();
        this.fragmentAssembler(draftListFragment, R.id.wenwan_replace_layout);
    }
}
