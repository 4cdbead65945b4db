/*
 * Shows the board for one topic by placing a list fragment for its id. The id comes from the "id"
 * extra. When the activity is opened by a URI whose host is topic_team_board, that URI's "id"
 * query parameter replaces it.
 */
package com.landario.app.midier.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.midier.ui.fragment.SubjectBangListFragment;

public class SubjectBangListActivity extends BaseImpActivity {

    private String topicId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        topicId = getIntent().getStringExtra("id");
        Uri data = getIntent().getData();
        if (data != null) {
            String host = data.getHost();
            // For example, a URI with host topic_team_board and query id=42 yields 42. Other hosts
            // keep the extra.
            if ("topic_team_board".equals(host)) {
                topicId = data.getQueryParameter("id");
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "榜单详情");
        fragmentAssembler(SubjectBangListFragment.newInstance(topicId), R.id.wenwan_replace_layout);
    }
}
