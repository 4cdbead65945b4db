/*
 * Binds FollowListActivity's tab layout and view pager fields to their views by id, failing with
 * the given field description if a view is missing, and nulls both fields on unbind so the
 * activity stops holding them.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class FollowListActivity$$ViewBinder<T extends FollowListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_sliding_tabs, "field 'slidingTabLayout'");
        target.tabLayout = finder.castView(view, R.id.home_sliding_tabs, "field 'slidingTabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
    }
}
