/*
 * Hosts one appraisal screen in a replace layout, titled from the wwm_title extra. initData keeps
 * the intent's data Uri, and initView reads it to pick JianBaoListFragment for the jianbaolist
 * host and JianBaoFragment otherwise.
 */
package com.landario.app.jianbao.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.jianbao.ui.fragment.JianBaoFragment;
import com.landario.app.jianbao.ui.fragment.JianBaoListFragment;

/**
 * 鉴宝：链接landario://jianbao 打开在线鉴宝（JianBaoFragment），landario://jianbaolist?type= 打开鉴宝列表
 * （JianBaoListFragment）；标题为链接的标题（wwm_title）。
 */
public class JianBaoActivity extends BaseImpActivity {

    private Uri uri;

    @Override
    protected void initData(Bundle savedInstanceState) {
        uri = getIntent().getData();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, getIntent().getStringExtra("wwm_title"));
        if (uri != null && "jianbaolist".equals(uri.getHost())) {
            fragmentAssembler(JianBaoListFragment.newInstance(uri.getQueryParameter("type")), R.id.wenwan_replace_layout);
        } else {
            fragmentAssembler(JianBaoFragment.newInstance(), R.id.wenwan_replace_layout);
        }
    }
}
