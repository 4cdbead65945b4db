/*
 * Fetches the balance for the given type and shows a withdraw fragment when the amount is
 * positive, otherwise a pay fragment, in R.id.replace_layout. initData reads the "type" extra and
 * sets the title: "1" uses the margin string resource, and any other value, including a missing
 * extra, gives "消保金". initView sets the title bar, hides the right text and starts the request.
 * reload shows a loading dialog and repeats the request 500 ms later, after which the new fragment
 * replaces the old one.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.landario.app.R;
import com.landario.app.bean.MarginAmountBean;
import com.landario.app.fragment.MarginPayFragment;
import com.landario.app.fragment.MarginWithdrawFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.DepositUserAmountImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpRequestUtils;

/**
 * 保证金或者其他 支付/提现 页面
 */
public class Margin_PayOrWithdraw_Activity extends BaseImpActivity {

    FragmentManager fragmentManager;
    private String type;
    private String title;

    @Override
    protected void initData(Bundle savedInstanceState) {

        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            title = getString(R.string.margin);
        } else {
            title = "消保金";
        }
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_margin_pay_or_withdraw_layout;
    }

    @Override
    protected void initView() {

        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, title);
        rightText.setVisibility(View.GONE);

        loadAmount();
    }

    private void loadAmount() {

        DepositUserAmountImpTask task = new DepositUserAmountImpTask(this) {

            @Override
            protected void onSuccess(MarginAmountBean data) {
                handleAmount(data);
            }

            @Override
            protected String getGroup() {
                return Margin_PayOrWithdraw_Activity.class.getName();
            }

            protected void handleAmount(final MarginAmountBean data) {

                // A null or non-"200" response shows nothing and leaves the current fragment in
                // place.
                if (data == null || !"200".equals(data.code)) {
                    return;
                }

                // A response arriving after the activity has started finishing is dropped, so no
                // fragment transaction is attempted.
                if (isFinishing()) {
                    return;
                }

                showPayOrWithdraw(data);
            }
        };

        task.type = this.type;
        task.excuteGetRequest(MarginAmountBean.class);
    }

    public void reload() {
        showLoadingDialog();
        // The request is posted on parentLayout 500 ms later rather than run at once. The dialog
        // shown just before it stays up until the base class dismisses it.
        parentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAmount();
            }
        }, 500);
    }

    private void showPayOrWithdraw(MarginAmountBean data) {
        Fragment fragment;
        // An amount of 0 or below leads to the pay fragment. Both fragments receive the full bean
        // and the type.
        if (data.amount > 0) {
            fragment = MarginWithdrawFragment.newInstance(data, this.type);
        } else {
            fragment = MarginPayFragment.newInstance(data, this.type);
        }
        addFragment(fragment);
    }

    /**
     * replace swaps out whatever the container held, so each reload shows one fragment, not a
     * stack. commitAllowingStateLoss lets a late response commit even after the activity's state
     * has been saved.
     */
    private void addFragment(Fragment fragment){
        fragmentManager
                .beginTransaction()
                .replace(R.id.replace_layout, fragment)
                .commitAllowingStateLoss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same group name as getGroup in loadAmount.
        HttpRequestUtils.cancelGroup(Margin_PayOrWithdraw_Activity.class.getName());
    }
}
