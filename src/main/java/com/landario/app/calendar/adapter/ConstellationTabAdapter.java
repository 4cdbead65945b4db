/*
 * Pager adapter that makes one ConstellationFragment for each ConstellationBean in dataList and
 * uses each bean's title as the tab label. Together with getItemPosition, every data change
 * rebuilds all pages from the current list.
 */
package com.landario.app.calendar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.landario.app.bean.ConstellationBean;
import com.landario.app.calendar.ui.fragment.ConstellationFragment;
import com.landario.app.framwork.BaseFragmentStatePagerAdapter;

public class ConstellationTabAdapter extends BaseFragmentStatePagerAdapter<ConstellationBean> {


    public ConstellationTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment handed back here may already exist instead of being freshly made by
        // getItem, so the bean for this position is set on it every time to keep it in step with
        // dataList.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment != null && fragment instanceof ConstellationFragment) {
            ((ConstellationFragment) fragment).setBean(dataList.get(position));
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return ConstellationFragment.newInstance(dataList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and re-create every page on notifyDataSetChanged,
        // so a new data set replaces all tabs.
        return PagerAdapter.POSITION_NONE;
    }
}
