/*
 * Pager adapter that turns each MenuBean in dataList into a PaiBaFragment page built from the
 * bean's id, category and type, titled by the bean's title.
 */
package com.landario.app.mic_auction.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.ui.fragments.PaiBaFragment;
import com.landario.library.base.bean.MenuBean;

/**
 * 拍吧拍卖分类的适配器
 */
public class MicAuctionTypeAdapter extends BaseFragmentStatePagerAdapter<MenuBean> {

    public MicAuctionTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MenuBean mb = dataList.get(position);
        // entityData must hold an AuctionCategoryBean or null, or this cast throws.
        return PaiBaFragment.newInstance(mb.id, (AuctionCategoryBean) mb.entityData, mb.type);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MenuBean mb = dataList.get(position);
        return mb.title;
    }
}
