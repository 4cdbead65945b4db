/*
 * Fills the popup's eight view fields from its inflated layout and clears them again, in the
 * ButterKnife view-binder style. bind looks up each required view by id through the Finder and
 * casts it to the field's declared type. unbind sets all eight fields back to null.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class HomePublishPopupWindow$$ViewBinder<T extends HomePublishPopupWindow> implements ButterKnife.ViewBinder<T>

{
	/**
	 * ButterKnife.bind(target, source) reaches this method with the inflated content view as the
	 * source.
	 */
	@Override 
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		bindViews(finder, target, source);
	}

	@Override 
	public void unbind(T target)
	{
		unbindViews(target);
	}

	public void bindViews(ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails, with the description string in its message, when the id is
		// absent, so every id listed here must exist in the inflated layout. castView then
		// converts the view to the field's declared type.
		view = finder.findRequiredView(source, R.id.left_image, "field 'leftImage'");
		target.leftImage = finder.castView(view, R.id.left_image, "field 'leftImage'");
		view = finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
		target.leftText = finder.castView(view, R.id.left_text, "field 'leftText'");
		view = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
		target.leftLayout = finder.castView(view, R.id.left_layout, "field 'leftLayout'");
		view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage'");
		target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
		view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
		target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
		view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
		target.rightLayout = finder.castView(view, R.id.right_layout, "field 'rightLayout'");
		view = finder.findRequiredView(source, R.id.publish_layout, "field 'publishLayout'");
		target.publishLayout = finder.castView(view, R.id.publish_layout, "field 'publishLayout'");
		view = finder.findRequiredView(source, R.id.publish_icon_img, "field 'publishImg'");
		target.publishIconImg = finder.castView(view, R.id.publish_icon_img, "field 'publishImg'");
	}

	/**
	 * After this runs, the popup's bound fields read as null until bind runs again.
	 */
	public void unbindViews(T target)
	{
		target.leftImage = null;
		target.leftText = null;
		target.leftLayout = null;
		target.rightImage = null;
		target.rightText = null;
		target.rightLayout = null;
		target.publishLayout = null;
		target.publishIconImg = null;
	}
}
