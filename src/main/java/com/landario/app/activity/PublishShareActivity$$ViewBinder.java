/*
 * Connects PublishShareActivity's four share-row fields to the views in its layout and clears them
 * again. bind casts the target and looks up each view by id. If an id is absent, the lookup fails
 * with an error that carries the quoted field label. unbind sets the same four fields back to
 * null, so the activity stops holding those views.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PublishShareActivity$$ViewBinder<T extends com.landario.app.activity.PublishShareActivity>
        implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindViews(finder, (T) target, source);
    }

    /**
     * Each lookup is followed by castView to the field's declared type. Every id is required, so a
     * layout lacking any one of them stops binding at that view.
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.publish_share_wechat_layout, "field 'wechatLayout'");
        target.wechatLayout = finder.castView(view, R.id.publish_share_wechat_layout, "field 'wechatLayout'");
        view = finder.findRequiredView(source, R.id.publish_share_wechat_circle_layout, "field 'wechatCircleLayout'");
        target.wechatCircleLayout = finder.castView(view, R.id.publish_share_wechat_circle_layout, "field 'wechatCircleLayout'");
        view = finder.findRequiredView(source, R.id.publish_share_qq_layout, "field 'qZoneLayout'");
        target.qZoneLayout = finder.castView(view, R.id.publish_share_qq_layout, "field 'qZoneLayout'");
        view = finder.findRequiredView(source, R.id.publish_share_weibo_layout, "field 'weiboLayout'");
        target.weiboLayout = finder.castView(view, R.id.publish_share_weibo_layout, "field 'weiboLayout'");
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) target);
    }

    public void unbindViews(T target) {
        target.wechatLayout = null;
        target.wechatCircleLayout = null;
        target.qZoneLayout = null;
        target.weiboLayout = null;
    }
}
