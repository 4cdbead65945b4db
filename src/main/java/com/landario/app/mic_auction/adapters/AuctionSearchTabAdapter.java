/*
 * Supplies the search tab pages. Position 0 is an AuctionSearchTypeFragment for type "1", every
 * other position one for type "3", and each is titled by the matching TabEntity name.
 */
package com.landario.app.mic_auction.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.ui.fragments.AuctionSearchTypeFragment;
import com.landario.app.midier.modle.TabEntity;

public class AuctionSearchTabAdapter  extends BaseFragmentStatePagerAdapter<TabEntity> {

    public AuctionSearchTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? AuctionSearchTypeFragment.newInstance("1") : AuctionSearchTypeFragment.newInstance("3");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // dataList is inherited from the base pager adapter and must hold an entry for each
        // position.
        return dataList.get(position).name;
    }
}
