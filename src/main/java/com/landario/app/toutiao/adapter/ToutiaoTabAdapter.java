/*
 * Supplies one ToutiaoListFragment per category in dataList, built by newInstanceByCategory, and
 * uses each category's name as its tab title.
 */
package com.landario.app.toutiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.toutiao.modle.ToutiaoCategoryEntity;
import com.landario.app.toutiao.ui.fragment.ToutiaoListFragment;

public class ToutiaoTabAdapter extends BaseFragmentStatePagerAdapter<ToutiaoCategoryEntity.Bean> {
    public ToutiaoTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment each time it is called.
        return ToutiaoListFragment.newInstanceByCategory(dataList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).name;
    }


}
