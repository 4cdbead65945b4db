/*
 * Copies the popup's four views into the matching fields of a GiftPopupWindow. bind looks each
 * view up by id in the inflated source, casts it to the field's type and stores it. unbind sets
 * the same four fields back to null. The quoted field descriptions go to the finder so it can name
 * the failing field when a view is missing or has the wrong type.
 */
package com.landario.app.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class GiftPopupWindow$$ViewBinder<T extends GiftPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.parentLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.gift_parent_layout, "field 'parentLayout'"),
        R.id.gift_parent_layout, "field 'parentLayout'");
    target.giftLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.gift_layout, "field 'giftLayout'"),
        R.id.gift_layout, "field 'giftLayout'");
    target.tipText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gift_tip_text, "field 'tipText'"),
        R.id.gift_tip_text, "field 'tipText'");
    target.confirmText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gift_confirm_text, "field 'confirmText'"),
        R.id.gift_confirm_text, "field 'confirmText'");
  }

  @Override public void unbind(T target) {
    target.parentLayout = null;
    target.giftLayout = null;
    target.tipText = null;
    target.confirmText = null;
  }
}
