/*
 * Builds one UserAuctionListFragment per menu entry for a paged view of a person's auctions, and
 * titles each page with the entry's title. The constructor stores the source id and tab type.
 * getItem passes both to every fragment, together with the entry's url and a per-position filter.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.jiangba.BaConfig;
import com.landario.app.mic_auction.jiangba.ui.fragments.UserAuctionListFragment;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;

public class AuctionTypeAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {

    private String sourceId;
    private String tabType;
    private String filterType;
    private BaseActivity activity;

    public AuctionTypeAdapter(FragmentManager fm, BaseActivity activity, String sourceId, String tabType, String filterType) {
        super(fm);
        this.activity = activity;
        this.sourceId = sourceId;
        this.filterType = filterType;
        this.tabType = tabType;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions index dataList directly, so getItem and getPageTitle expect a position within
        // its size.
        String url = dataList.get(position).url;
        String typeTab = "";
        String filter = "";
        // Only the first two positions get a filter: 0 gets PUBLIC, 1 gets YIKOUJIA, and later
        // pages pass an empty string.
        if (position == 0) {
            filter = BaConfig.PUBLIC;
        } else if (position == 1) {
            filter = BaConfig.YIKOUJIA;
        }
        // Only the page matching tabType is marked SHARE. For example, tabType PUBLIC marks page 0
        // and YIKOUJIA marks page 1; every other case passes an empty typeTab.
        if (!TextUtils.isEmpty(tabType)) {
            if (BaConfig.PUBLIC.equals(tabType) && position == 0) {
                typeTab = BaConfig.SHARE;
            } else if (BaConfig.YIKOUJIA.equals(tabType) && position == 1) {
                typeTab = BaConfig.SHARE;
            }
        }
        return UserAuctionListFragment.newInstance(BaConfig.PERSON, sourceId, filter, typeTab, url);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).title;
    }
}
