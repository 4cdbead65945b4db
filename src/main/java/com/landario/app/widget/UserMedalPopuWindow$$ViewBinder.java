/*
 * Binds six views of a user-medal popup's layout to fields of the target by id, and clears them
 * again. For each field, findRequiredView looks the id up in the source, and castView casts the
 * view to the field's type. If the view is missing or of the wrong type, the quoted field name is
 * used in the exception message.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class UserMedalPopuWindow$$ViewBinder<T extends UserMedalPopuWindow> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup. If a required id is absent, binding stops
   * there, and the fields assigned before it stay set.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_medal_img_view, "field 'mImgView'");
    target.mImgView = finder.castView(view, R.id.user_medal_img_view, "field 'mImgView'");
    view = finder.findRequiredView(source, R.id.user_medal_content_text, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.user_medal_content_text, "field 'mContentText'");
    view = finder.findRequiredView(source, R.id.user_medal_time_text, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.user_medal_time_text, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.user_medal_btn_text, "field 'mBtnText'");
    target.mBtnText = finder.castView(view, R.id.user_medal_btn_text, "field 'mBtnText'");
    view = finder.findRequiredView(source, R.id.user_medal_share_text, "field 'mShareText'");
    target.mShareText = finder.castView(view, R.id.user_medal_share_text, "field 'mShareText'");
    view = finder.findRequiredView(source, R.id.user_medal_content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.user_medal_content_layout, "field 'mContentLayout'");
  }

  /**
   * Clears exactly the six fields that bind assigned, so the target no longer holds references to
   * the views.
   */
  @Override public void unbind(T target) {
    target.mImgView = null;
    target.mContentText = null;
    target.mTimeText = null;
    target.mBtnText = null;
    target.mShareText = null;
    target.mContentLayout = null;
  }
}
