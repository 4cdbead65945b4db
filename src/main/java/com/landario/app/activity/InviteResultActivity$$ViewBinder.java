/*
 * Fills the six view fields of InviteResultActivity from an inflated layout and clears them on
 * unbind. bind looks up each view by resource ID through the finder for the given source. It casts
 * each one to the field's declared type: two rounded images and four text views.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class InviteResultActivity$$ViewBinder<T extends InviteResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: a layout without this ID fails here with the quoted field in the
    // message, so the result screen's layout must contain all six IDs.
    view = finder.findRequiredView(source, R.id.invite_result_left_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.invite_result_left_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.invite_result_left_text, "field 'leftText'");
    target.leftText = finder.castView(view, R.id.invite_result_left_text, "field 'leftText'");
    view = finder.findRequiredView(source, R.id.invite_result_right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.invite_result_right_image, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.invite_result_right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.invite_result_right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.invite_result_tip_text, "field 'tipText'");
    target.tipText = finder.castView(view, R.id.invite_result_tip_text, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.invite_result_submit_text, "field 'submitText'");
    target.submitText = finder.castView(view, R.id.invite_result_submit_text, "field 'submitText'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the six fields that bind set, in the same order.
    target.leftImage = null;
    target.leftText = null;
    target.rightImage = null;
    target.rightText = null;
    target.tipText = null;
    target.submitText = null;
  }
}
