/*
 * Holds the binder that fills the profile intro row's description field. bind looks up the
 * required view by id and casts it into the holder's descText; unbind clears that field.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class MidierAdapter$MidierInfoHolder$$ViewBinder<T extends MidierAdapter.MidierInfoHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.midier_info_desc_text, "field 'descText'");
    target.descText = finder.castView(view, R.id.midier_info_desc_text, "field 'descText'");
  }

  @Override public void unbind(T target) {
    target.descText = null;
  }
}
