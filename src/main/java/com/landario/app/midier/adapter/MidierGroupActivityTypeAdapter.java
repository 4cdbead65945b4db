/*
 * Supplies one paged fragment per MenuBean in dataList. Each page is a SearchMidierUserFragment
 * built from the bean's type and id, and its tab title is the bean's title.
 */
package com.landario.app.midier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.search.ui.fragment.SearchMidierUserFragment;
import com.landario.library.base.bean.MenuBean;

public class MidierGroupActivityTypeAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {

    public MidierGroupActivityTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment for the bean at this index; an index outside dataList
        // throws.
        MenuBean bean = dataList.get(position);
        return SearchMidierUserFragment.newInstance(bean.type, bean.id);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MenuBean bean = dataList.get(position);
        return bean.title;
    }
}
