/*
 * Builds the two kinds of tabs on a record screen from a MenuBean list. A bean whose type is
 * "record" gets a detail fragment; every other bean gets a comment fragment. Both are created from
 * the bean's id and titled with its title.
 */
package com.landario.app.record.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.record.ui.fragment.RecordCommentFragment;
import com.landario.app.record.ui.fragment.RecordDetailFragment;
import com.landario.library.base.bean.MenuBean;

public class RecordTabAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {

    public static final String RECORD_TYPE = "record";
    public static final String COMMENT_TYPE = "comment";


    public RecordTabAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {

        MenuBean bean = dataList.get(position);

        // Comparing from the constant means a null type does not throw; it falls through to the
        // comment fragment like any other non-"record" value.
        if (RECORD_TYPE.equals(bean.type)) {

            return RecordDetailFragment.newInstance(bean.id);
        }
        return RecordCommentFragment.newInstance(bean.id);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).title;
    }


}
