/*
 * Wires the AdViewPagerHolder's title text and ViewPager. bind finds each required id in the
 * source view and casts it to the field's type, failing if either view is missing or mistyped.
 * unbind sets both fields back to null.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AdViewPagerHolder$$ViewBinder<T extends AdViewPagerHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ad_view_pager_title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.ad_view_pager_title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.ad_view_pager, "field 'adViewPager'");
        target.viewPager = finder.castView(view, R.id.ad_view_pager, "field 'adViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.titleText = null;
        target.viewPager = null;
    }
}
