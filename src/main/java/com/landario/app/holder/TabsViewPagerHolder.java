/*
 * Holds the sliding tab strip and view pager of one RecyclerView row and binds no data itself.
 * Callers first inflate the row with inflateView, which passes no parent. They then pass that view
 * to the constructor, which binds the two fields.
 */
package com.landario.app.holder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingTabLayout;

public class TabsViewPagerHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.home_sliding_tabs)
    public SlidingTabLayout slidingTabs;

    @Bind(R.id.view_pager)
    public ViewPager viewPager;

    public TabsViewPagerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static View inflateView(LayoutInflater inflater) {

        View tabsView = inflater.inflate(R.layout.tab_view_pager_layout, null);

        return tabsView;
    }

}
