package com.landario.app.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.shop.ui.fragment.MyCouponFragment;
import com.landario.library.base.bean.MenuBean;

/**
 * Pages coupon lists, creating one MyCouponFragment for each MenuBean in dataList. The bean's type
 * is passed to the fragment, and its title is used as the page title.
 */
public class MyCouponTypeAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {

    public MyCouponTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        return MyCouponFragment.newInstance(dataList.get(position).type);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return dataList.get(position).title;
    }
}
