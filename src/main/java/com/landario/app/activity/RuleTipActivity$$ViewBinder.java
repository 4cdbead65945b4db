/*
 * Copies the two views of a RuleTipActivity into its fields when bound and clears both fields on
 * unbind. bind and unbind only delegate to bindViews and unbindViews.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class RuleTipActivity$$ViewBinder<T extends RuleTipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails if the id is absent from the source, quoting the given field
        // description in its error. castView then casts the view to the field's declared type.
        target.webView = finder.castView((View) finder.findRequiredView(source, R.id.rule_tip_webview, "field 'mWebView'"), R.id.rule_tip_webview, "field 'mWebView'");
        target.tipText = finder.castView((View) finder.findRequiredView(source, R.id.rule_tip_text, "field 'text'"), R.id.rule_tip_text, "field 'text'");
    }

    public void unbindViews(T target) {
        target.webView = null;
        target.tipText = null;
    }

}
