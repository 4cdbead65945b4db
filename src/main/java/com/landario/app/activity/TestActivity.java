/*
 * Shows one GradeView filled with fixed sample values: current and next level, point and gap
 * strings, and an honour title.
 */
package com.landario.app.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.widget.GradeView;

public class TestActivity extends BaseImpActivity {

    @Bind(R.id.grade_view)
    GradeView gradeView;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_test_layout;
    }

    @Override
    protected void initView() {
        // Binding has to come before the gradeView calls, because the field is null until then.
        ButterKnife.bind(this);
        gradeView.setLevel(15,18);
        gradeView.setPoint("56372");
        gradeView.setGap("2837343");
        gradeView.setHonour("钻石迷友");
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return false;
    }
}
