/*
 * Hosts SelectMidierFragment for choosing a midier to publish into, passing it the
 * TopicPublishEntity from the "extra" intent key and forwarding activity results and tip-layout
 * clicks to it.
 */
package com.landario.app.topic.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.app.topic.ui.fragment.SelectMidierFragment;

public class SelectMidierActivity extends BaseImpActivity {
    @Override
    protected void initData(Bundle data) {
        // A missing extra leaves publishEntity null, and null is still passed to the fragment; a
        // value of another type fails on this cast.
        publishEntity = (TopicPublishEntity) getIntent().getSerializableExtra("extra");

    }

    TopicPublishEntity publishEntity;

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.white,R.drawable.icon_cancle_black,R.color.color_323232,"选择一个圈子发布");

        midierFragment = SelectMidierFragment.newInstance(publishEntity);
        fragmentAssembler(midierFragment,R.id.wenwan_replace_layout);
    }

    SelectMidierFragment midierFragment;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handling runs first, then the result goes on to the fragment, if one was
        // created.
        super.onActivityResult(requestCode,resultCode,data);
        if(midierFragment != null){
            midierFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onTipLayoutClick() {
        if(midierFragment != null){
            midierFragment.reload();
        }
    }
}
