/*
 * Binds the ten view fields of DeleteAndBindWechatActivity by resource id and clears them on
 * unbind. The fields cover the description, the avatar, the name and title, the level badge, the
 * three count labels, the action text and the tip. The quoted strings only name each field in
 * error messages.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class DeleteAndBindWechatActivity$$ViewBinder<T extends DeleteAndBindWechatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing view or a wrong type stops binding with an error that
   * names the field. Fields bound before the failing one stay assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.del_and_bind_des_text, "field 'desText'");
    target.desText = finder.castView(view, R.id.del_and_bind_des_text, "field 'desText'");
    view = finder.findRequiredView(source, R.id.del_and_bind_head_img, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.del_and_bind_head_img, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.del_and_bind_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.del_and_bind_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.my_honor_text, "field 'honorText'");
    target.honorText = finder.castView(view, R.id.my_honor_text, "field 'honorText'");
    view = finder.findRequiredView(source, R.id.my_user_lv_text, "field 'levelText'");
    target.levelText = finder.castView(view, R.id.my_user_lv_text, "field 'levelText'");
    view = finder.findRequiredView(source, R.id.user_follow_text, "field 'followText'");
    target.followText = finder.castView(view, R.id.user_follow_text, "field 'followText'");
    view = finder.findRequiredView(source, R.id.user_fance_text, "field 'fanceText'");
    target.fanceText = finder.castView(view, R.id.user_fance_text, "field 'fanceText'");
    view = finder.findRequiredView(source, R.id.user_praised_text, "field 'praisedText'");
    target.praisedText = finder.castView(view, R.id.user_praised_text, "field 'praisedText'");
    view = finder.findRequiredView(source, R.id.del_and_bind_text, "field 'delAndBindText'");
    target.delAndBindText = finder.castView(view, R.id.del_and_bind_text, "field 'delAndBindText'");
    view = finder.findRequiredView(source, R.id.del_and_bind_tip_text, "field 'tipText'");
    target.tipText = finder.castView(view, R.id.del_and_bind_tip_text, "field 'tipText'");
  }

  /**
   * Nulls exactly the ten fields that bind assigns, so the activity no longer holds references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.desText = null;
    target.headImage = null;
    target.nameText = null;
    target.honorText = null;
    target.levelText = null;
    target.followText = null;
    target.fanceText = null;
    target.praisedText = null;
    target.delAndBindText = null;
    target.tipText = null;
  }
}
