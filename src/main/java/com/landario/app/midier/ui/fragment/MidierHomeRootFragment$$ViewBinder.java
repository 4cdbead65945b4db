/*
 * Binds the root page's pager, tab strip, search bar and create text into the fragment's fields.
 * bind looks up each view by id, fails when one is missing and casts it to the field's type;
 * unbind nulls all four again.
 */
package com.landario.app.midier.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierHomeRootFragment$$ViewBinder<T extends MidierHomeRootFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.midier_node_view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.midier_node_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.midier_sliding_tabs, "field 'slidingTabLayout'");
    target.slidingTabs = finder.castView(view, R.id.midier_sliding_tabs, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.midier_search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.midier_search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.apply_midier_create_text, "field 'midierCreateText'");
    target.createText = finder.castView(view, R.id.apply_midier_create_text, "field 'midierCreateText'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, scrollToTop and refreshTabs, which check viewPager and slidingTabs for
    // null, treat the views as absent.
    target.viewPager = null;
    target.slidingTabs = null;
    target.searchLayout = null;
    target.createText = null;
  }
}
