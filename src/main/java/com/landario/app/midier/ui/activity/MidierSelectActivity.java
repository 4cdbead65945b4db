/*
 * Screen for choosing a circle. It fetches the followed list once and shows either a selection
 * fragment or a category fragment in the same container. The request is tagged with the activity's
 * simple class name, the same tag onDestroy cancels, so a pending load does not outlive the
 * screen. A result from a child screen with request code 8 is passed back to this screen's caller.
 */
package com.landario.app.midier.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.midier.task.MidierListsImpTask;
import com.landario.app.midier.ui.fragment.MidierCategoryFragment;
import com.landario.app.midier.ui.fragment.MidierSelectFragment;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

/**
 * 选择圈子
 */
public class MidierSelectActivity extends BaseImpActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_midier_select_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "选择圈子");
        ButterKnife.bind(this);
        loadSelectList();
    }


    private void loadSelectList() {
        new MidierListsImpTask(this) {
            @Override
            protected void onSuccess(MidierListEntity entity) {
                onListLoaded(entity);
            }

            @Override
            protected String getGroup() {
                return MidierSelectActivity.class.getSimpleName();
            }

            protected void onListLoaded(MidierListEntity entity) {
                // A response that arrives after the activity has finished is dropped. A null
                // entity shows no fragment. Code "200" with a non-empty follows list shows the
                // selection fragment; any other response, such as an empty list, shows the
                // category fragment.
                if (!ContextUtil.isActivityAlive(MidierSelectActivity.this)) return;
                if (entity != null) {
                    if ("200".equals(entity.code) && !Tools.isListEmpty(entity.follows)) {
                        MidierSelectFragment fragment = MidierSelectFragment.newInstance(entity);
                        fragmentAssembler(fragment, R.id.midier_select_replace_layout);
                    } else {
                        MidierCategoryFragment fragment = MidierCategoryFragment.newInstance(true, "1");
                        fragmentAssembler(fragment, R.id.midier_select_replace_layout);
                    }
                }
            }
        }.excuteGetRequest(MidierListEntity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8 with returned data is forwarded. It is returned as result code 1000
        // and this screen closes.
        if (8 == requestCode && data != null) {
            setResult(1000, data);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequestsForTag(this.getClass().getSimpleName());
        ButterKnife.unbind(this);
    }
}
