/*
 * Supplies the two pages of the circles home pager. Page 0 is my circles (MidierHomeFragment);
 * every other position gets the full circle list.
 */
package com.landario.app.midier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.midier.ui.fragment.MidierHomeFragment;
import com.landario.app.midier.ui.fragment.MidierListFragment;

/**
 * 圈子首页两页：我的圈子、全部圈子
 */
public class MidierHomeTabAdapter extends BaseFragmentStatePagerAdapter<String> {

    public MidierHomeTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 is special-cased; any other position, not just 1, returns a new
        // MidierListFragment.
        if (position == 0) {
            return MidierHomeFragment.newInstance();
        }
        // "1"为全部（热门）圈子列表
        return MidierListFragment.newInstance("", "1");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the adapter's dataList, which must hold one string per page.
        return dataList.get(position);
    }
}
