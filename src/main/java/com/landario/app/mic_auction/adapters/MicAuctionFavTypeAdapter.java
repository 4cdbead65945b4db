/*
 * Pager adapter that builds one UserAuctionListFragment page for each MenuBean in dataList, titled
 * by the bean's title, with the page's list type taken from the bean's type.
 */
package com.landario.app.mic_auction.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.jiangba.ui.fragments.UserAuctionListFragment;
import com.landario.library.base.bean.MenuBean;

public class MicAuctionFavTypeAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {

    public MicAuctionFavTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MenuBean mb = dataList.get(position);
        // An empty or null type falls back to "subscribe", and "offer" is sent as "bid"; any other
        // type passes through unchanged.
        String type = !TextUtils.isEmpty(mb.type) ? mb.type : "subscribe";
        if ("offer".equals(mb.type)) {
            type = "bid";
        }
        return UserAuctionListFragment.newInstanceByType(type);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MenuBean mb = dataList.get(position);
        return mb.title;
    }
}
