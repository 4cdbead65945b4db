/*
 * Binds the tab strip, back image, title bar, pager and bottom line of the favourites screen to
 * the target activity by resource id, and nulls them in unbind. Every lookup is required, so a
 * layout without one of these ids fails at bind time. The bottom line is assigned as a plain View
 * without a cast, since its field is a View.
 */
package com.landario.app.mic_auction.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MicAuctionFacListActivity$$ViewBinder<T extends MicAuctionFacListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_sliding_tabs, "field 'slidingTabLayout'");
        target.tabLayout = finder.castView(view, R.id.home_sliding_tabs, "field 'slidingTabLayout'");
        view = finder.findRequiredView(source, R.id.title_back_image, "field 'backImg'");
        target.backImage = finder.castView(view, R.id.title_back_image, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.bottom_line_view, "field 'lineView'");
        // No castView here, because the target field is declared as View.
        target.bottomLineView = view;
    }

    @Override
    public void unbind(T target) {
        // All five fields set in bind are cleared here.
        target.tabLayout = null;
        target.backImage = null;
        target.titleLayout = null;
        target.viewPager = null;
        target.bottomLineView = null;
    }
}
