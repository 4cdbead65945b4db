/*
 * Binds AuctionListCategoryActivity's five views through ButterKnife. bind and unbind cast the
 * untyped target to T and delegate. bindViews finds each required view by id in the source and
 * casts it to the field type, failing at bind time on a missing id. unbindViews nulls every field
 * it bound.
 */
package com.landario.app.mic_auction.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.DoubleClickRelativelayout;

public class AuctionListCategoryActivity$$ViewBinder<T extends com.landario.app.mic_auction.ui.activities.AuctionListCategoryActivity> implements ButterKnife.ViewBinder {
  @Override public void bind(final ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
    target.slidingTabLayout = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.mic_auction_sliding_tabs, "field 'slidingTabLayout'"), R.id.mic_auction_sliding_tabs, "field 'slidingTabLayout'");
    target.backImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_back_image, "field 'backImg'"), R.id.title_back_image, "field 'backImg'");
    // right_text must exist in this screen's layout; the activity sets a click handler on it
    // during onCreate.
    target.rightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'"), R.id.right_text, "field 'rightText'");
    target.titleLayout = (DoubleClickRelativelayout) finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * The same five fields are cleared as were bound, so the activity keeps no view references after
   * unbind.
   */
  public void unbindViews(T target) {
    target.slidingTabLayout = null;
    target.backImage = null;
    target.rightText = null;
    target.titleLayout = null;
    target.viewPager = null;
  }
}
