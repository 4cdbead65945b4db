package com.landario.app.jianbao.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.jianbao.ui.fragment.JianBaoDetailFragment;

/**
 * 鉴宝详情ACT（链接landario://quality?id=）
 */
public class JianBaoDetailActivity extends BaseImpActivity implements KeyBoardRootLayout.MeasureAndLayoutChildKeyBoardListener {

    private String detailId;

    JianBaoDetailFragment detailFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        detailId = getIntent().getStringExtra("id");
        Uri uri = getIntent().getData();
        // A quality link overrides the extra; with neither, detailId stays null and the fragment
        // is built with null.
        if (uri != null && "quality".equals(uri.getHost())) {
            detailId = uri.getQueryParameter("id");
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "鉴宝详情");
        detailFragment = JianBaoDetailFragment.newInstance(detailId);
        fragmentAssembler(detailFragment, R.id.wenwan_replace_layout);
        parentLayout.setKeyBoardListener(this);
        detailFragment.bindKeyBoardLayout(parentLayout);
    }

    @Override
    public void onMeasureChildKeyBoard(int width, int height) {
        // The null checks cover keyboard callbacks that arrive before initView has created the
        // fragment.
        if (detailFragment != null) {
            detailFragment.setInputWidgetOffset(width, height);
        }
    }

    @Override
    public void onLayoutChildKeyBoard(boolean changed, int l, int t, int r, int b) {
        if (detailFragment != null) {
            detailFragment.setInputWidgetLayout(changed, l, t, r, b);
        }
    }
}
