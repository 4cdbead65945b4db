/*
 * ButterKnife view binder for RecordNewHotListActivity: bind looks up six required views by id in
 * the source and assigns each, cast to its field's type, to the activity's fields; unbind sets the
 * same fields back to null.
 */
package com.landario.app.record.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class RecordNewHotListActivity$$ViewBinder<T extends RecordNewHotListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  /**
   * findRequiredView fails with the quoted description when an id is missing, so every id here
   * must exist in the inflated layout; bottomLineView is a plain View and needs no cast.
   */
  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_sliding_tabs, "field 'mSlidingTabs'");
    target.tabLayout = finder.castView(view, R.id.home_sliding_tabs, "field 'mSlidingTabs'");
    view = finder.findRequiredView(source, R.id.title_back_image, "field 'mBackImage'");
    target.backImage = finder.castView(view, R.id.title_back_image, "field 'mBackImage'");
    target.bottomLineView = finder.findRequiredView(source, R.id.bottom_line_view, "field 'mBottomLineView'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.record_publish_img, "field 'mRecordPublishImg'");
    target.publishImage = finder.castView(view, R.id.record_publish_img, "field 'mRecordPublishImg'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy, dropping its references to the
   * views.
   */
  public void unbindViews(T target) {
    target.tabLayout = null;
    target.backImage = null;
    target.bottomLineView = null;
    target.titleLayout = null;
    target.viewPager = null;
    target.publishImage = null;
  }
}
