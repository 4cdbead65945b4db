/*
 * Attaches MoreHolder's moreText to the more_text view during ButterKnife.bind in the holder's
 * constructor, and clears it on unbind. If the view is missing, findRequiredView throws.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierProfileListAdapter$MoreHolder$$ViewBinder<T extends MidierProfileListAdapter.MoreHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_text, "field 'moreText'");
    target.moreText = finder.castView(view, R.id.more_text, "field 'moreText'");
  }

  @Override public void unbind(T target) {
    target.moreText = null;
  }
}
