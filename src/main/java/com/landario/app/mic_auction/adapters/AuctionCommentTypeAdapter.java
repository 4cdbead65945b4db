/*
 * Shows one pager page per menu entry. Each page is a comment fragment built from the entry's id
 * and type, and each tab is titled with the entry's title.
 */
package com.landario.app.mic_auction.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.ui.fragments.AuctionCommentFragment;
import com.landario.library.base.bean.MenuBean;

public class AuctionCommentTypeAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {

    public AuctionCommentTypeAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int i) {
        MenuBean bean = dataList.get(i);
        // Only the id and type are passed to the fragment, not the whole MenuBean.
        return AuctionCommentFragment.newInstance(bean.id, bean.type);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return dataList.get(i).title;
    }
}
