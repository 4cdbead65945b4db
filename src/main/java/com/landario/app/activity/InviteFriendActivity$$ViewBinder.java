/*
 * Finds the invite code text, tip text, share and enter-code buttons, and preview image of the
 * invite screen, and stores them into the activity's fields. unbind sets the same five fields back
 * to null.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required and throws if the id is missing or the view has another type. The
   * image view is stored in imageView, while the message text calls it 'image'.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_friend_code_text, "field 'codeText'");
    target.codeText = (TextView) finder.castView(view, R.id.invite_friend_code_text, "field 'codeText'");
    view = finder.findRequiredView(source, R.id.invite_friend_tip_text, "field 'tipText'");
    target.tipText = (TextView) finder.castView(view, R.id.invite_friend_tip_text, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.invite_friend_submit_text, "field 'submitText'");
    target.submitText = (TextView) finder.castView(view, R.id.invite_friend_submit_text, "field 'submitText'");
    view = finder.findRequiredView(source, R.id.invite_friend_to_code_text, "field 'toCodeText'");
    target.toCodeText = (TextView) finder.castView(view, R.id.invite_friend_to_code_text, "field 'toCodeText'");
    view = finder.findRequiredView(source, R.id.invite_friend_image, "field 'image'");
    target.imageView = (ImageView) finder.castView(view, R.id.invite_friend_image, "field 'image'");
  }

  /**
   * Clears all five fields.
   */
  @Override
  public void unbind(T target) {
    target.codeText = null;
    target.tipText = null;
    target.submitText = null;
    target.toCodeText = null;
    target.imageView = null;
  }
}
