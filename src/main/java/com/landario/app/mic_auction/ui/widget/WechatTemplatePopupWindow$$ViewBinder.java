/*
 * Binds the popup's five view fields from a source view. bind looks up each required id through
 * the Finder and casts it to the field's type, and unbind sets the same fields back to null. The
 * quoted field text is only a description passed with each lookup; the field assigned is the one
 * on the left.
 */
package com.landario.app.mic_auction.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class WechatTemplatePopupWindow$$ViewBinder<T extends WechatTemplatePopupWindow> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		bindViews(finder, target, source);
	}

	@Override
	public void unbind(T target) {
		unbindViews(target);
	}

	public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
		// Every id is looked up as required, so the source layout must contain all five.
		target.contentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wechat_template_content_text, "field 'contentText'"), R.id.wechat_template_content_text, "field 'contentText'");
		target.cancelText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wechat_template_cancle, "field 'cancleText'"), R.id.wechat_template_cancle, "field 'cancleText'");
		target.startWechatText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.start_wechat_text, "field 'startWechatText'"), R.id.start_wechat_text, "field 'startWechatText'");
		target.contentLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.wechat_template_content_layout, "field 'contentLayout'"), R.id.wechat_template_content_layout, "field 'contentLayout'");
		target.helpText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wechat_template_help_text, "field 'helpText'"), R.id.wechat_template_help_text, "field 'helpText'");
	}

	/**
	 * Clears exactly the fields bind set, so the target holds no views afterwards.
	 */
	public void unbindViews(T target) {
		target.contentText = null;
		target.cancelText = null;
		target.startWechatText = null;
		target.contentLayout = null;
		target.helpText = null;
	}
}
