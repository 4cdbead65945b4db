/*
 * Supplies one pager page and its tab title for each TabEntity in the inherited dataList, picking
 * the fragment type from the tab's name. A tab named "话题" gets a SubjectListFragment built from
 * its mid alone. Every other tab gets a MidierFragment built from mid, ttid, type and orderBy.
 */
package com.landario.app.midier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.midier.modle.TabEntity;
import com.landario.app.midier.ui.fragment.MidierFragment;
import com.landario.app.midier.ui.fragment.SubjectListFragment;

public class MidierTabAdapter extends BaseFragmentStatePagerAdapter<TabEntity> {
    public MidierTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        TabEntity tabEntity = dataList.get(position);
        if ("话题".equals(tabEntity.name)) {
            return SubjectListFragment.newInstance(tabEntity.mid);
        } else {
            return MidierFragment.newInstance(tabEntity.mid, tabEntity.ttid, tabEntity.type, tabEntity.orderBy);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).name;
    }

    /**
     * Returning POSITION_NONE makes the pager treat every existing page as gone after
     * notifyDataSetChanged, so a changed dataList rebuilds all pages through getItem instead of
     * keeping old fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
