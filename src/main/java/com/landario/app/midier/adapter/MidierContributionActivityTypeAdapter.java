/*
 * Builds one MidierDevoteListFragment per MenuBean in the inherited dataList from the adapter's
 * activityId and that bean's type, and uses the bean's title as the page title.
 */
package com.landario.app.midier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.midier.ui.fragment.MidierDevoteListFragment;
import com.landario.library.base.bean.MenuBean;

/**
 * 用投稿的类型来做表
 */
public class MidierContributionActivityTypeAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {


    /**
     * Shared by every page created here; only the per-page type comes from dataList.
     */
    String activityId;

    public MidierContributionActivityTypeAdapter(FragmentManager fm, String activityId) {
        super(fm);
        this.activityId = activityId;
    }


    @Override
    public Fragment getItem(int position) {
        MenuBean bean = dataList.get(position);
        return MidierDevoteListFragment.newInstance(activityId, bean.type);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MenuBean bean = dataList.get(position);
        return bean.title;
    }


}
