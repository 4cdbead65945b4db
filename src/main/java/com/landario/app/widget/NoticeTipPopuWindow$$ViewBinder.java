/*
 * Looks up the notice popup's open text and close image in the inflated layout, stores them in its
 * fields, and clears them on unbind.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class NoticeTipPopuWindow$$ViewBinder<T extends com.landario.app.widget.NoticeTipPopuWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the description string if the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.notice_tip_open_text, "field 'mNoticeTipOpenText'");
    // castView casts the found view to the field's declared type.
    target.openTipText = finder.castView(view, R.id.notice_tip_open_text,
        "field 'mNoticeTipOpenText'");
    view = finder.findRequiredView(source, R.id.notice_tip_close_img, "field 'mNoticeTipCloseImg'");
    target.closeImage = finder.castView(view, R.id.notice_tip_close_img,
        "field 'mNoticeTipCloseImg'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views be garbage-collected after the popup is done with
    // them.
    target.openTipText = null;
    target.closeImage = null;
  }
}
