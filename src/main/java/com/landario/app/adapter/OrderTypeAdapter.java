/*
 * Builds one pager page for each TradeOptionBean.Option in dataList and takes each page's title
 * from the option's name.
 */
package com.landario.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.bean.TradeOptionBean;
import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.order.ui.fragment.OrderListFragment;
import com.landario.app.order.ui.fragment.TuiHuoFragment;
import com.landario.app.order.ui.fragment.TuihuoShouHouOrderListFragment;

public class OrderTypeAdapter extends BaseFragmentStatePagerAdapter<TradeOptionBean.Option> {

    public OrderTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        TradeOptionBean.Option mOption = dataList.get(position);
        String type = mOption.type;

        if ("return".equals(type)) {
            if ("buyer".equals(mOption.role)) {
                fragment = TuihuoShouHouOrderListFragment.newInstance(mOption.role);
            } else {
                fragment = TuiHuoFragment.newInstance(mOption.role);
            }
        } else {
            fragment = OrderListFragment.newInstance(mOption.role, mOption.type);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).name;
    }
}
