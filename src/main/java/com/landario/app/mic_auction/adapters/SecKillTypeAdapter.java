/*
 * A pager adapter that shows one SeckillFragment per SeckillBean in dataList, titled by the bean's
 * title. getItem makes a new fragment and records it by position, setPrimaryItem hands the bean to
 * a page when it becomes current, and refreshAll ticks the countdown of every recorded fragment.
 */
package com.landario.app.mic_auction.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.landario.app.bean.SeckillBean;
import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.mic_auction.seckill.SeckillFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 秒杀布局适配（使用viewpager包装每一个秒杀时间段的布局）
 */
public class SecKillTypeAdapter extends BaseFragmentStatePagerAdapter<SeckillBean> {

    /**
     * Keyed by page position; a later getItem for the same position overwrites the entry.
     */
    Map<Integer, SeckillFragment> fragments = new HashMap<>();

    public SecKillTypeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        SeckillFragment fragment = SeckillFragment.newInstance();
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The bean is pushed only when the page differs from currentFragment, so repeated calls
        // for the same page do not reset it.
        if (object instanceof SeckillFragment && currentFragment != object) {
            ((SeckillFragment) object).setSeckill(dataList.get(position));
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are rebuilt from the current data.
        return POSITION_NONE;
    }

    /**
     * 全部刷新
     */
    public void refreshAll() {
        for (Integer position : fragments.keySet()) {
            if (fragments.get(position) != null)
                fragments.get(position).tickCountDown();
        }
    }


}
