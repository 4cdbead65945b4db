/*
 * Looks up each required view of a NoticeBoardActivity by resource id, casts it to the type of the
 * matching field and assigns it. The quoted label names the field in the error raised when a
 * required view is missing. bind must run before the activity uses these six fields, and unbind
 * nulls the same six fields so the activity no longer holds the views.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class NoticeBoardActivity$$ViewBinder<T extends NoticeBoardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frameLayout'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.ptrFrame = null;
    target.nameText = null;
    target.rightText = null;
    target.emptyText = null;
    target.emptyLayout = null;
  }
}
