/*
 * Hosts a single ShouHuoCreateFragment. The "id" intent extra is read in initData and passed to
 * the fragment, which initView builds and places into R.id.wenwan_replace_layout after setting the
 * title bar. Every activity result is then passed on to that fragment.
 */
package com.landario.app.jianbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.jianbao.ui.fragment.ShouHuoCreateFragment;

public class ShouHouCreateActivity extends BaseImpActivity {

    ShouHuoCreateFragment createFragment;
    String requestId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestId = getIntent().getStringExtra("id");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "申请理赔");
        // requestId comes from initData and is null if the launching intent had no "id" extra.
        createFragment = ShouHuoCreateFragment.newInstance(requestId);
        fragmentAssembler(createFragment, R.id.wenwan_replace_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives before initView has created the fragment.
        if (createFragment!=null){
            createFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
