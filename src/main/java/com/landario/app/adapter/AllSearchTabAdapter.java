/*
 * Supplies one search fragment per tab of a pager, chosen by tab position. Tab titles come from
 * dataList, held by BaseFragmentStatePagerAdapter. Positions 0 to 5 map to fixed search fragments,
 * and any other position falls back to a MidierListFragment search instance. The order of the
 * title list therefore has to match this switch.
 */
package com.landario.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.ui.fragments.AuctionSearchFragment;
import com.landario.app.midier.ui.fragment.MidierListFragment;
import com.landario.app.search.ui.fragment.SearchAllFragment;
import com.landario.app.search.ui.fragment.SearchFragment;
import com.landario.app.search.ui.fragment.SearchKnowledgeFragment;
import com.landario.app.search.ui.fragment.SearchShopFragment;
import com.landario.app.search.ui.fragment.SearchTopicFragment;
import com.landario.app.search.ui.fragment.SearchUserFragment;

public class AllSearchTabAdapter extends BaseFragmentStatePagerAdapter<String>
{

    public AllSearchTabAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        // Every branch, the default included, yields a fragment that fits the SearchFragment type,
        // so callers get that base type whatever the position.
        SearchFragment fragment = null;
        switch (position)
        {
            case 0:
                fragment = SearchAllFragment.newInstance();
                break;
            case 1:
                //竞拍
                fragment = AuctionSearchFragment.newInstance();
                break;
            case 2:
                //话题
                fragment = SearchTopicFragment.newInstance();
                break;
            case 3:
                fragment = SearchUserFragment.newInstance();
                break;
            case 4:
                fragment = SearchKnowledgeFragment.newInstance();
                break;
            case 5:
                fragment = SearchShopFragment.newInstance();
                break;
            default:
                fragment = MidierListFragment.newSearchInstance();
                break;
        }

        return fragment;
    }

    /**
     * 标题区
     *
     * @param position
     * @return
     */
    @Override
    public CharSequence getPageTitle(int position)
    {
        // The title is read from the same index in dataList, so that list needs one title for each
        // page the pager shows.
        return dataList.get(position);
    }
}
