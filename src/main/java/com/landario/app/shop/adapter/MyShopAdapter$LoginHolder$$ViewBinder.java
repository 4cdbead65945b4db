/*
 * Binds the login prompt's WeChat layout and register text into LoginHolder by id, and unbindViews
 * nulls both fields again. bind and unbind only forward to bindViews and unbindViews; a missing id
 * or a wrong view type fails with the given description.
 */
package com.landario.app.shop.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MyShopAdapter$LoginHolder$$ViewBinder<T extends MyShopAdapter.LoginHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        bindViews(finder, target, source);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {

        //Bind fields with annonation.
        View wechatLayoutView = (View) finder.findRequiredView(source, R.id.login_wechat_layout, "field 'mLoginWechatLayout'");
        // Click handlers for these two views are attached later by LoginHolder.bindListeners, not
        // here.
        target.wechatLayout = (LinearLayout) finder.castView(wechatLayoutView, R.id.login_wechat_layout, "field 'mLoginWechatLayout'");
        View otherRegisterTextView = (View) finder.findRequiredView(source, R.id.other_register_text, "field 'mOtherRegisterText'");
        target.otherRegisterText = (TextView) finder.castView(otherRegisterTextView, R.id.other_register_text, "field 'mOtherRegisterText'");

    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void unbindViews(T target) {

        target.wechatLayout = null;
        target.otherRegisterText = null;
    }
}
