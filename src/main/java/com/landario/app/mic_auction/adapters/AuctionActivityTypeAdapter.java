package com.landario.app.mic_auction.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.ui.fragments.AuctionActivityFragment;
import com.landario.library.base.bean.MenuBean;

/**
 * One page per MenuBean. The page count and titles come from the same dataList.
 */
public class AuctionActivityTypeAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {

    public AuctionActivityTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Each page gets a fresh fragment for the entry's type. i must be a valid dataList index.
        return AuctionActivityFragment.newInstance(dataList.get(i).type);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).title;
    }
}
