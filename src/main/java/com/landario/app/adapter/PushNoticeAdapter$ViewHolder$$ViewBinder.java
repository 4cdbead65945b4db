/*
 * Connects a push-setting row's name text, toggle switch and divider view to a
 * PushNoticeAdapter.ViewHolder, and clears them on unbind. bind and unbind only forward to
 * bindViews and unbindViews.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.ToggleButton;

public class PushNoticeAdapter$ViewHolder$$ViewBinder<T extends PushNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder,target,source);
  }
    public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.push_notice_name_text, "field 'nameText'"), R.id.push_notice_name_text, "field 'nameText'");
        target.nameText = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.push_notice_switch, "field 'noticeSwitch'"), R.id.push_notice_switch, "field 'noticeSwitch'");
        target.noticeSwitch = (ToggleButton) view;
        // The divider is stored as a plain View, so it needs no cast step. A missing line_view
        // still makes the required lookup fail, naming lineView.
        view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.lineView = view;
    }
    @Override public void unbind(T target) {
        unbindViews(target);
    }
    public void unbindViews(T target) {
        target.nameText = null;
        target.noticeSwitch = null;
        target.lineView = null;
    }
}
