/*
 * Binds the two required views of PaySuccessActivity into its imageView and lookOrderText fields,
 * casting each one to the field's type, and unbind sets both fields back to null.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exchange_image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.exchange_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.look_at_order_text, "field 'lookOrder'");
    target.lookOrderText = finder.castView(view, R.id.look_at_order_text, "field 'lookOrder'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.lookOrderText = null;
  }
}
