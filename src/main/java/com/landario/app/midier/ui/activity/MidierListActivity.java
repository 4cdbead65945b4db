/*
 * Hosts MidierListFragment under a title bar. The title and user id come from the "wwm_title" and
 * "uid" extras; a data URI with host "hotmidier" replaces the title with a fixed one and is kept,
 * while any other URI is cleared.
 */
package com.landario.app.midier.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.midier.ui.fragment.MidierListFragment;

public class MidierListActivity extends BaseImpActivity {

    String title;
    String userId;
    Uri dataUri;
    @Override
    protected void initData(Bundle savedInstanceState) {

        title = getIntent().getStringExtra("wwm_title");
        userId = getIntent().getStringExtra("uid");
        dataUri = getIntent().getData();

        if(dataUri != null && "hotmidier".equals(dataUri.getHost())){
            title = "热门圈子";
        }else{
            dataUri = null;
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, title);
        // The fragment gets "1" as its second argument only for that hotmidier URI, and an empty
        // string otherwise.
        fragmentAssembler(MidierListFragment.newInstance(userId, dataUri == null?"":"1"), R.id.wenwan_replace_layout);
    }
}
