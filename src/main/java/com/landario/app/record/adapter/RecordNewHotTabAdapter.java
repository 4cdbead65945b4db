/*
 * Builds one tab per MenuBean in the inherited dataList. Each page is a RecordStaggeredFragment
 * created from the bean's type and titled with the bean's title.
 */
package com.landario.app.record.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.record.ui.fragment.RecordStaggeredFragment;
import com.landario.library.base.bean.MenuBean;

public class RecordNewHotTabAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {


    public RecordNewHotTabAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        // position indexes dataList directly, so it must be within the list's size.
        return RecordStaggeredFragment.newInstance(dataList.get(position).type);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).title;
    }


}
