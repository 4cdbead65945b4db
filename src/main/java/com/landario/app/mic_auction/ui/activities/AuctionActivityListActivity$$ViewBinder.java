/*
 * Binds AuctionActivityListActivity's view fields through ButterKnife. bind casts the untyped
 * target to T and passes it to bindViews, which finds each view by resource id in the source and
 * casts it to the field's type. unbind clears the same four fields. findRequiredView fails at bind
 * time when an id is missing, so the fields never end up silently null.
 */
package com.landario.app.mic_auction.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.DoubleClickRelativelayout;

public class AuctionActivityListActivity$$ViewBinder<T extends com.landario.app.mic_auction.ui.activities.AuctionActivityListActivity> implements ButterKnife.ViewBinder {
  @Override public void bind(final ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field names only feed the error message text; the view is stored in the field on
    // the left of each assignment.
    target.slidingTabLayout = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_sliding_tabs, "field 'slidingTabLayout'"), R.id.mic_auction_sliding_tabs, "field 'slidingTabLayout'");
    target.backImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_back_image, "field 'backImg'"), R.id.title_back_image, "field 'backImg'");
    target.titleLayout = (DoubleClickRelativelayout) finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
  }

  public void unbindViews(T target) {
    // After unbind the activity holds no view references, and any later use of these four fields
    // sees null.
    target.slidingTabLayout = null;
    target.backImage = null;
    target.titleLayout = null;
    target.viewPager = null;
  }
}
