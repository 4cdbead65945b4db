/*
 * Binds the four views of the stand-choice popup layout into the popup's package-private fields
 * and clears them again. bind looks up each id in the inflated source view, requiring it to be
 * present, and casts it to the target field's type. unbind nulls the same four fields so the popup
 * stops holding the views.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ShuoShuoStandPopuWindow$$ViewBinder<T extends ShuoShuoStandPopuWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails when the id is absent from the source layout; the quoted text only names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.shuoshuo_stand_zheng_text, "field 'shuoshuoStandZhengText'");
    target.zhengText = finder.castView(view, R.id.shuoshuo_stand_zheng_text, "field 'shuoshuoStandZhengText'");
    view = finder.findRequiredView(source, R.id.shuoshuo_stand_fan_text, "field 'shuoshuoStandFanText'");
    target.fanText = finder.castView(view, R.id.shuoshuo_stand_fan_text, "field 'shuoshuoStandFanText'");
    view = finder.findRequiredView(source, R.id.shuoshuo_stand_open_text, "field 'shuoshuoStandOpenText'");
    target.openText = finder.castView(view, R.id.shuoshuo_stand_open_text, "field 'shuoshuoStandOpenText'");
    view = finder.findRequiredView(source, R.id.shuoshuo_stand_close_img, "field 'shuoshuoStandCloseImg'");
    target.closeImg = finder.castView(view, R.id.shuoshuo_stand_close_img, "field 'shuoshuoStandCloseImg'");
  }

  @Override public void unbind(T target) {
    target.zhengText = null;
    target.fanText = null;
    target.openText = null;
    target.closeImg = null;
  }
}
