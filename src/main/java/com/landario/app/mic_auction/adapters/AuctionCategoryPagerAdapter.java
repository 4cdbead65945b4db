/*
 * Shows one pager page per auction category from the inherited data list. Each page is a fragment
 * built from that category, and each tab title is the category name split across two lines.
 */
package com.landario.app.mic_auction.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.ui.fragments.AuctionCategoryItemFragment;

/**
 * 拍卖专区
 *
 */
public class AuctionCategoryPagerAdapter extends BaseFragmentStatePagerAdapter<AuctionCategoryBean> {

    public AuctionCategoryPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int i) {
        AuctionCategoryBean category = dataList.get(i);
        return AuctionCategoryItemFragment.newInstance(category);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AuctionCategoryBean category = dataList.get(position);
        int length = category.name.length();
        // The name is split at length/2, so an odd length puts the extra character on the second
        // line. For example, a five-character name becomes two characters, a newline, then three
        // characters. An empty name gives just a newline.
        return category.name.substring(0, length/2) + "\n" + category.name.substring(length/2, length);
    }
}
