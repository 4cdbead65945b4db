/*
 * Looks up the refresh frame, list, income tip text and tip row of the income list screen and
 * stores them into the activity's fields. unbind nulls the same four fields.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class InComeListActivity$$ViewBinder<T extends InComeListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is required. A missing id or a view of another type makes the lookup or the cast
   * throw, and the quoted text labels the field in the message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frameLayout'");
    target.refreshLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.income_tip_text, "field 'tipText'");
    target.tipText = (TextView) finder.castView(view, R.id.income_tip_text, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.tipLayout = (LinearLayout) finder.castView(view, R.id.tip_layout, "field 'tipLayout'");
  }

  /**
   * Clears all four fields, so the activity keeps no view references.
   */
  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tipText = null;
    target.tipLayout = null;
  }
}
