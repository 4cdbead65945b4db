/*
 * Supplies the home pager's pages: position 0 gets a new BBSHotFragment, and every other position
 * a new TopicListFragment built with "follow". Tab titles are read from the inherited dataList by
 * position.
 */
package com.landario.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.midier.ui.fragment.BBSHotFragment;
import com.landario.app.midier.ui.fragment.TopicListFragment;

public class HomeAdapter extends BaseFragmentStatePagerAdapter<String> {

    public HomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return BBSHotFragment.newInstance();
        }
        return TopicListFragment.newInstance("follow");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position);
    }

}
