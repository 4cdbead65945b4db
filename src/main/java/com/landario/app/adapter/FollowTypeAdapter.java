/*
 * Supplies the pages of the follow screen's pager: position 0 gets a new UserFollowFragment and
 * every other position a new ShopFollowFragment. Tab titles come from the inherited dataList by
 * position.
 */
package com.landario.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.shop.ui.fragment.ShopFollowFragment;
import com.landario.app.topic.ui.fragment.UserFollowFragment;

/**
 * 我的关注界面的viewpager Adapter
 *
 */
public class FollowTypeAdapter extends BaseFragmentStatePagerAdapter<String> {

    public FollowTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return UserFollowFragment.newInstance("", "");
        }
        return ShopFollowFragment.newInstance("");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position);
    }

}
