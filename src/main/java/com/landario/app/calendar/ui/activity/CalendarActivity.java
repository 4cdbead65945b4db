/*
 * Screen that shows a single CalendarFragment inside the wenwan_replace_layout container and
 * passes the activity results it receives on to that fragment.
 */
package com.landario.app.calendar.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.landario.app.R;
import com.landario.app.calendar.ui.fragment.CalendarFragment;
import com.landario.app.framwork.BaseImpActivity;

public class CalendarActivity extends BaseImpActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_f5f5f5, R.drawable.icon_base_back_black, R.color.color_323232, "");
        // Keeps the fragment already held; CalendarFragment.showProgress() supplies the instance
        // only when none exists yet.
        if (fragment == null) {
            fragment = CalendarFragment.showProgress();
        }
        fragmentAssembler(fragment, R.id.wenwan_replace_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only through this call, so it can handle replies to requests
        // it started through this activity.
        if(fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    CalendarFragment fragment;

}
