/*
 * Binds the ReportPopupWindow's two text entries and its divider from the inflated layout into the
 * target's fields, failing with an exception if any id is missing. unbind clears all three fields.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReportPopupWindow$$ViewBinder<T extends com.landario.app.widget.ReportPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wenwan_im_look_usr_info_text, "field 'lookInfoText'");
    target.lookInfoText = finder.castView(view, R.id.wenwan_im_look_usr_info_text, "field 'lookInfoText'");
    view = finder.findRequiredView(source, R.id.wenwan_im_report_text, "field 'reportText'");
    target.reportText = finder.castView(view, R.id.wenwan_im_report_text, "field 'reportText'");
    view = finder.findRequiredView(source, R.id.wenwan_im_line_view, "field 'lineView'");
    // The divider field is a plain View, so no cast is needed.
    target.lineView = view;
  }

  @Override public void unbind(T target) {
    target.lookInfoText = null;
    target.reportText = null;
    target.lineView = null;
  }
}
