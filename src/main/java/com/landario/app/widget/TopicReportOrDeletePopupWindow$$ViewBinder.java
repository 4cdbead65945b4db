/*
 * Connects TopicReportOrDeletePopupWindow's eight view fields to views inside a source through
 * ButterKnife's Finder. bind looks up each id as a required view, casts it to the field's type and
 * assigns it, and unbind sets all eight fields back to null. The string passed with each lookup is
 * what the finder puts in its error when the view is missing or has the wrong type.
 */
package com.landario.app.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TopicReportOrDeletePopupWindow$$ViewBinder<T extends TopicReportOrDeletePopupWindow>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * The fields are package-private, which is what lets this class in the same package assign
     * them directly.
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_content_layout, "field 'contentLayout'");
        target.dialogContentLayout = (RelativeLayout) finder.castView(view, R.id.dialog_content_layout
                , "field 'contentLayout'");
        view = finder.findRequiredView(source, R.id.comment_dialog_title_text, "field 'mTitleText'");
        target.titleText = (TextView) finder.castView(view, R.id.comment_dialog_title_text, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.comment_reason_content_text, "field 'mReasonContentText'");
        target.reasonContentText = (TextView) finder.castView(view, R.id.comment_reason_content_text,
                "field 'mReasonContentText'");
        view = finder.findRequiredView(source, R.id.comment_reason_layout, "field 'mReasonLayout'");
        target.reasonLayout = (RelativeLayout) finder.castView(view, R.id.comment_reason_layout, "field 'mReasonLayout'");
        view = finder.findRequiredView(source, R.id.comment_des_content_text, "field 'mDesContentText'");
        target.desContentText = (EditText) finder.castView(view, R.id.comment_des_content_text, "field 'mDesContentText'");
        view = finder.findRequiredView(source, R.id.comment_dialog_cancle_text, "field 'mCancleText'");
        target.cancelText = (TextView) finder.castView(view, R.id.comment_dialog_cancle_text, "field 'mCancleText'");
        view = finder.findRequiredView(source, R.id.comment_dialog_confirm_text, "field 'mConfirmText'");
        target.confirmText = (TextView) finder.castView(view, R.id.comment_dialog_confirm_text, "field 'mConfirmText'");
        view = finder.findRequiredView(source, R.id.dialog_layout, "field 'mDialogLayout'");
        target.dialogLayout = (RelativeLayout) finder.castView(view, R.id.dialog_layout, "field 'mDialogLayout'");
    }

    /**
     * After this, the window's handlers that read cancelText or desContentText would find null.
     */
    public void unbindViews(T target) {
        target.dialogContentLayout = null;
        target.titleText = null;
        target.reasonContentText = null;
        target.reasonLayout = null;
        target.desContentText = null;
        target.cancelText = null;
        target.confirmText = null;
        target.dialogLayout = null;
    }
}
