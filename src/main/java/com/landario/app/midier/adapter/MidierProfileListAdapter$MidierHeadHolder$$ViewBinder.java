/*
 * Attaches MidierHeadHolder's titleText to the midier_title_text view when ButterKnife.bind runs
 * in the holder's constructor, and unbind clears it again. findRequiredView throws if the layout
 * lacks that view.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierProfileListAdapter$MidierHeadHolder$$ViewBinder<T extends MidierProfileListAdapter.MidierHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.midier_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.midier_title_text, "field 'titleText'");
  }

  @Override public void unbind(T target) {
    target.titleText = null;
  }
}
