/*
 * Runs a two-step flow by swapping fragments in one container. Step one is shown on first
 * creation, its next callback stacks step two, and step two's completion returns result code 1000
 * and closes. The back image pops steps before finishing. The title bar floats over a full-screen
 * background with a transparent status bar. Page start and end are reported to the analytics agent
 * on resume and pause.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.fragment.ForgetPwdOneFragment;
import com.landario.app.fragment.ForgetPwdTwoFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.util.StatusBarUtil;

public class ForgetPwdActivity extends BaseImpActivity implements ForgetPwdOneFragment.OnNextClickListener, ForgetPwdTwoFragment.OnCompleteListener {

    private FragmentManager fragmentManager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initView() {
        // Padding in px from dp: 15 and 10 dp become 30 and 20 at density 2.0.
        int padding = Math.round(15 * LandaRioApplication.density);
        int paddingTB = Math.round(10 * LandaRioApplication.density);
        backImage.setPadding(padding, paddingTB, padding, paddingTB);
        backImage.setImageResource(R.drawable.icon_base_back_black);
        parentLayout.setBackgroundResource(R.drawable.base_register_bg);
        // Step one is added only when the container is empty, so a recreated activity keeps its
        // restored fragment instead of stacking another.
        if (fragmentManager.findFragmentById(R.id.wenwan_forget_pwd_replace_layout) == null) {
            showFragment(ForgetPwdOneFragment.newInstance());
        }
    }

    /**
     * Left empty, so calls to setTitle have no effect on this screen.
     */
    @Override
    public void setTitle(CharSequence str) {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.TRANSPARENT);
    }

    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_forget_pwd_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wenwan_title_back_image:
                CommonUtility.hideKeyboard(this);
                // Back from step two returns to step one; with nothing stacked, it leaves the
                // screen.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }


    private void showFragment(Fragment fragment) {
        // Once a fragment exists, the next one is added above it and stacked, so popping restores
        // step one. The first fragment replaces the container with no back stack entry, so back
        // from it finishes. commitAllowingStateLoss avoids an exception if state was already
        // saved, at the cost that the change may be lost.
        if (!Tools.isListEmpty(fragmentManager.getFragments())) {
            fragmentManager.beginTransaction().add(R.id.wenwan_forget_pwd_replace_layout, fragment)
                    .addToBackStack(null).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().replace(R.id.wenwan_forget_pwd_replace_layout, fragment)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onStepNext(View view) {
        showFragment(ForgetPwdTwoFragment.newInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, both keyed by the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onComplete(View rootView) {
        // Result code 1000 with an empty intent tells the caller the flow finished.
        setResult(1000, new Intent());
        finish();
    }
}
