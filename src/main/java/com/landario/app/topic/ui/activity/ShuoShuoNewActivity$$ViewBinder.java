/*
 * Connects ShuoShuoNewActivity to its layout. bind finds the required view with id
 * shuoshuo_pull_to_zoom_view in the source, casts it to PullToZoomRecyclerView and stores it in
 * the activity's pullZoomView field. unbind sets that field back to null.
 */
package com.landario.app.topic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.pulltozoomview.PullToZoomRecyclerView;

public class ShuoShuoNewActivity$$ViewBinder<T extends ShuoShuoNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shuoshuo_pull_to_zoom_view, "field 'mPullToZoomRecyclerView'");
    target.pullZoomView = finder.<PullToZoomRecyclerView>castView(view, R.id.shuoshuo_pull_to_zoom_view, "field 'mPullToZoomRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.pullZoomView = null;
  }
}
