/*
 * Builds the pages of a two-tab pager. Position 0 gets a new collection list fragment, and any
 * other position gets an auction list fragment for type "collection" with id "0".
 */
package com.landario.app.topic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.ui.fragments.AuctionListFragment;
import com.landario.app.topic.ui.fragment.CollectionListFragment;

public class CollectionTypeAdapter extends BaseFragmentStatePagerAdapter<String> {

    public CollectionTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return CollectionListFragment.newInstance();
        } else {
            return AuctionListFragment.newByTypeAndId("collection", "0");
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by position from the inherited dataList, so it needs an entry for every
        // page the pager asks about.
        return dataList.get(position);
    }
}
