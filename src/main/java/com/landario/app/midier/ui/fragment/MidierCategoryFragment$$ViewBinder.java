/*
 * Binds the category fragment's tab strip and vertical pager from the inflated view, casting each
 * to its declared type, and clears both references again on unbind.
 */
package com.landario.app.midier.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingVerticalTabLayout;
import com.landario.app.widget.VerticalViewPager;

public class MidierCategoryFragment$$ViewBinder<T extends MidierCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both views; the
    // quoted text only labels the field in that failure message.
    view = finder.findRequiredView(source, R.id.midier_sliding_vertical_tab_layout, "field 'tabLayout'");
    target.tabLayout = (SlidingVerticalTabLayout) finder.castView(view, R.id.midier_sliding_vertical_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vertical_view_pager, "field 'mViewPager'");
    target.viewPager = (VerticalViewPager) finder.castView(view, R.id.vertical_view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
