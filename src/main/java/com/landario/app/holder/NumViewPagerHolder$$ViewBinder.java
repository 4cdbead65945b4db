/*
 * Looks up the three views of a NumViewPagerHolder row by id, casts each to the type of its holder
 * field and stores it there; unbind clears the same three fields. Every lookup is required, so a
 * layout missing any of these ids fails at bind time.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class NumViewPagerHolder$$ViewBinder<T extends NumViewPagerHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num_view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.num_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.num_text, "field 'mNumText'");
    target.numText = finder.castView(view, R.id.num_text, "field 'mNumText'");
    view = finder.findRequiredView(source, R.id.total_num_text, "field 'mTotalNumText'");
    target.totalNumText = finder.castView(view, R.id.total_num_text, "field 'mTotalNumText'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.numText = null;
    target.totalNumText = null;
  }
}
