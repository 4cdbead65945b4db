/*
 * Binds the pull-to-refresh frame, recycler and empty-state views of the list layout to
 * JianBaoListFragment's fields, and clears them. bind looks up each required id through the
 * ButterKnife finder and casts it to the field type; unbind nulls the same four fields.
 */
package com.landario.app.jianbao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class JianBaoListFragment$$ViewBinder<T extends JianBaoListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, naming the quoted field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.ptrFrame = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field 'frameLayout'"), R.id.ptr_frame, "field 'frameLayout'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.emptyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
    target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.emptyText = null;
  }
}
