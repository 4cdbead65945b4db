/*
 * Connects the condition fragment's four view fields to views in an inflated layout, and clears
 * them again. bind casts the target and hands off to bindViews, which looks up each view by
 * resource id through the finder and casts it to the field's type. unbind hands off to
 * unbindViews, which sets each field to null.
 */
package com.landario.app.mic_auction.jiangba.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BaPublishConditionFragment$$ViewBinder<T extends BaPublishConditionFragment>
        implements ButterKnife.ViewBinder {
  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) (BaPublishConditionFragment) target, source);
  }

  @Override
  public void unbind(Object target) {
    unbindViews((T) (BaPublishConditionFragment) target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup goes through findRequiredView, so a layout that lacks the id fails here instead
    // of leaving the field null. The quoted text names the field in that failure.
    target.conditionLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.jiangba_condition_layout,
        "field 'jiangbaConditionLayout'"), R.id.jiangba_condition_layout, "field 'jiangbaConditionLayout'");
    target.tipNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jiangba_condition_tip_name_text,
        "field 'jiangbaConditionTipNameText'"), R.id.jiangba_condition_tip_name_text,
        "field 'jiangbaConditionTipNameText'");
    target.tipText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jiangba_condition_tip_text,
        "field 'jiangbaConditionTipText'"), R.id.jiangba_condition_tip_text, "field 'jiangbaConditionTipText'");
    target.sendText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jiangba_condition_send_text,
        "field 'jiangbaConditionSendText'"), R.id.jiangba_condition_send_text,
        "field 'jiangbaConditionSendText'");
  }

  public void unbindViews(T target) {
    // Runs from ButterKnife.unbind in the fragment's onDestroyView, so the fields stay null until
    // the next bind.
    target.conditionLayout = null;
    target.tipNameText = null;
    target.tipText = null;
    target.sendText = null;
  }
}
