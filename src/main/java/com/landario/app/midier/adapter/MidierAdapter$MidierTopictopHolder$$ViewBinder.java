/*
 * Holds the binder for the pinned-entry row. bind fills the holder's two fields in a fixed order:
 * first the label text, then the separator line. The separator line is stored as a plain View
 * without a cast. unbind clears both fields again.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class MidierAdapter$MidierTopictopHolder$$ViewBinder<T extends MidierAdapter.MidierTopictopHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.midier_topic_top_text, "field 'topText'");
    target.topText = finder.castView(view, R.id.midier_topic_top_text, "field 'topText'");
    view = finder.findRequiredView(source, R.id.midier_topic_top_line_view, "field 'lineView'");
    target.lineView = view;
  }

  @Override public void unbind(T target) {
    target.topText = null;
    target.lineView = null;
  }
}
