/*
 * Binds the eight views of the wheel picker layout to WheelPopupWindow's package-visible fields by
 * id, and clears them in unbind. Each view is found with findRequiredView and cast to the field's
 * type. If a view is missing or of the wrong type, an exception is thrown that includes the quoted
 * field name.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class WheelPopupWindow$$ViewBinder<T extends WheelPopupWindow> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids stair_wheelview, second_wheelview and third_wheelview fill firstWheelView,
   * secondWheelView and thirdWheelView. WheelPopupWindow's wheel count relies on this order to
   * decide which wheels to hide. If a lookup fails, the fields after it are never assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheel_parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.wheel_parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.wheel_layout, "field 'wheelLayout'");
    target.wheelLayout = finder.castView(view, R.id.wheel_layout, "field 'wheelLayout'");
    view = finder.findRequiredView(source, R.id.wheel_cancle_text, "field 'cancleText'");
    target.cancelText = finder.castView(view, R.id.wheel_cancle_text, "field 'cancleText'");
    view = finder.findRequiredView(source, R.id.wheel_confirm_text, "field 'confirmText'");
    target.confirmText = finder.castView(view, R.id.wheel_confirm_text, "field 'confirmText'");
    view = finder.findRequiredView(source, R.id.stair_wheelview, "field 'firstWheelView'");
    target.firstWheelView = finder.castView(view, R.id.stair_wheelview, "field 'firstWheelView'");
    view = finder.findRequiredView(source, R.id.second_wheelview, "field 'secondWheelView'");
    target.secondWheelView = finder.castView(view, R.id.second_wheelview, "field 'secondWheelView'");
    view = finder.findRequiredView(source, R.id.third_wheelview, "field 'thirdWheelView'");
    target.thirdWheelView = finder.castView(view, R.id.third_wheelview, "field 'thirdWheelView'");
    view = finder.findRequiredView(source, R.id.time_sign, "field 'timeSign'");
    target.timeSign = finder.castView(view, R.id.time_sign, "field 'timeSign'");
  }

  /**
   * Nulls every field that bind set, so the popup stops referencing the inflated views.
   */
  @Override public void unbind(T target) {
    target.parentLayout = null;
    target.wheelLayout = null;
    target.cancelText = null;
    target.confirmText = null;
    target.firstWheelView = null;
    target.secondWheelView = null;
    target.thirdWheelView = null;
    target.timeSign = null;
  }
}
