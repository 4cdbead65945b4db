/*
 * Connects the four view fields of LuckyPanActivity to views found by id in a source object, and
 * clears them again. bind and unbind cast their untyped target to T and pass the work to bindViews
 * and unbindViews. Every lookup uses findRequiredView, so each id must exist in the source, and
 * castView checks each view against its field's type.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.LuckyPanView;

public class LuckyPanActivity$$ViewBinder<T extends LuckyPanActivity> implements ButterKnife.ViewBinder {
  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is passed along so that a missing view or a wrong type can be reported
    // against the field it was meant for.
    target.luckyPanLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.luckypan_layout, "field 'luckyPanLayout'"),
        R.id.luckypan_layout, "field 'luckyPanLayout'");
    target.luckyPanView = (LuckyPanView) finder.castView((View) finder.findRequiredView(source, R.id.id_luckypan, "field 'luckyPanView'"),
        R.id.id_luckypan, "field 'luckyPanView'");
    target.submitText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.luckypan_submit_text, "field 'submitText'"),
        R.id.luckypan_submit_text, "field 'submitText'");
    target.luckyImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.luckypan_img, "field 'luckyImg'"),
        R.id.luckypan_img, "field 'luckyImg'");
  }

  /**
   * Sets every field that bindViews filled back to null, so the activity keeps no view references
   * after unbinding.
   */
  public void unbindViews(T target) {
    target.luckyPanLayout = null;
    target.luckyPanView = null;
    target.submitText = null;
    target.luckyImg = null;
  }
}
