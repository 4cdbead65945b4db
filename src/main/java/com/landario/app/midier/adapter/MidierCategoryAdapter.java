/*
 * Supplies one MidierCategoryItemFragment per MidierCategoryBean in the inherited dataList and
 * uses the bean's nodename as the page title; every page receives the same showItemFlag given to
 * the constructor.
 */
package com.landario.app.midier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.midier.modle.MidierCategoryBean;
import com.landario.app.midier.ui.fragment.MidierCategoryItemFragment;

public class MidierCategoryAdapter extends BaseFragmentStatePagerAdapter<MidierCategoryBean> {
    boolean showItemFlag;

    public MidierCategoryAdapter(FragmentManager fm, boolean showItemFlag) {
        super(fm);
        this.showItemFlag = showItemFlag;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes dataList directly, so it must lie within its bounds.
        MidierCategoryBean bean = dataList.get(position);
        return MidierCategoryItemFragment.newInstance(bean, showItemFlag);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MidierCategoryBean bean = dataList.get(position);
        return bean.nodename;
    }
}
