/*
 * Connects the nine view fields of a BangAdapter.ContentViewHolder to the views of a ranking row
 * and releases them. bind and unbind accept plain Objects, cast the target to the holder type and
 * delegate to bindViews and unbindViews, which ButterKnife.bind in the holder's constructor
 * reaches.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class BangAdapter$ContentViewHolder$$ViewBinder<T extends BangAdapter.ContentViewHolder> implements ButterKnife.ViewBinder {
  @Override public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    // Every lookup is required: a missing id aborts binding with the quoted field description, and
    // castView converts the found view to the field's type.
    target.rankImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.bang_image_view, "field 'gradleImage'"), R.id.bang_image_view, "field 'gradleImage'");
    target.rankText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.bang_text_view, "field 'gradleText'"), R.id.bang_text_view, "field 'gradleText'");
    target.headImage = (RoundedImageView)finder.castView((View)finder.findRequiredView(source, R.id.usr_head_image, "field 'headImage'"), R.id.usr_head_image, "field 'headImage'");
    target.nameText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.usr_name_text, "field 'usrNameText'"), R.id.usr_name_text, "field 'usrNameText'");
    target.levelText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.usr_level_text, "field 'usrLevelText'"), R.id.usr_level_text, "field 'usrLevelText'");
    target.indexText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.usr_index_text, "field 'indexText'"), R.id.usr_index_text, "field 'indexText'");
    target.imageLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'"), R.id.image_layout, "field 'imageLayout'");
    target.mainImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.main_image_view, "field 'mainImage'"), R.id.main_image_view, "field 'mainImage'");
    // lineView is declared as a plain View, so the found view is assigned without the castView
    // step.
    target.lineView = (View)finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  public void unbindViews(T target) {
    // Clearing all nine references leaves the holder without views until bind runs again.
    target.rankImage = null;
    target.rankText = null;
    target.headImage = null;
    target.nameText = null;
    target.levelText = null;
    target.indexText = null;
    target.imageLayout = null;
    target.mainImage = null;
    target.lineView = null;
  }
}
