/*
 * Implements ButterKnife's ViewBinder for PublishPopupWindow. bind looks up each of ten views by
 * resource id inside source and casts it into the matching package-private field of the target.
 * unbind clears the same ten fields to null. PublishPopupWindow's click handlers and animations
 * dereference these fields, so bind must have run before any of them is used.
 */
package com.landario.app.mic_auction.jiangba.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PublishPopupWindow$$ViewBinder<T extends PublishPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, and castView fails if the found view does not match the field's declared type, so a
    // layout change shows up at bind time.
    view = finder.findRequiredView(source, R.id.left_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.left_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
    target.leftText = finder.castView(view, R.id.left_text, "field 'leftText'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.left_layout, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.center_image, "field 'centerImage'");
    target.centerImage = finder.castView(view, R.id.center_image, "field 'centerImage'");
    view = finder.findRequiredView(source, R.id.center_text, "field 'centerText'");
    target.centerText = finder.castView(view, R.id.center_text, "field 'centerText'");
    view = finder.findRequiredView(source, R.id.center_layout, "field 'centerLayout'");
    target.centerLayout = finder.castView(view, R.id.center_layout, "field 'centerLayout'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.publish_layout, "field 'publishLayout'");
    target.publishLayout = finder.castView(view, R.id.publish_layout, "field 'publishLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field leaves the target holding none of the inflated views.
    target.leftImage = null;
    target.leftText = null;
    target.leftLayout = null;
    target.centerImage = null;
    target.centerText = null;
    target.centerLayout = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.publishLayout = null;
  }
}
