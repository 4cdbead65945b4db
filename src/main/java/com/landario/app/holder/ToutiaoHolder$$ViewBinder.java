/*
 * Fills the ten view fields of a ToutiaoHolder from its item view and clears them again. bind
 * looks up each id as a required view and casts it to the field's declared type, and unbind sets
 * the same ten fields back to null.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * The type bound lets one binder serve ToutiaoHolder and its subclasses, since it writes only
 * fields declared on ToutiaoHolder.
 */
public class ToutiaoHolder$$ViewBinder<T extends ToutiaoHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines finds a view and then assigns
    // it.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.head_view, "field 'mHeadView'");
    // castView checks the found view against the field's type, HeadView here, and reports the
    // quoted field on a mismatch.
    target.headView = finder.castView(view, R.id.head_view, "field 'mHeadView'");
    view = finder.findRequiredView(source, R.id.topic_usr_name_text, "field 'mNameText'");
    target.nameText = finder.castView(view, R.id.topic_usr_name_text, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.topic_usr_level_text, "field 'mLevelText'");
    target.levelText = finder.castView(view, R.id.topic_usr_level_text, "field 'mLevelText'");
    view = finder.findRequiredView(source, R.id.topic_item_midier_text, "field 'mMidierText'");
    target.midierText = finder.castView(view, R.id.topic_item_midier_text, "field 'mMidierText'");
    view = finder.findRequiredView(source, R.id.toutiao_name_text, "field 'mToutiaoContentText'");
    target.contentText = finder.castView(view, R.id.toutiao_name_text, "field 'mToutiaoContentText'");
    view = finder.findRequiredView(source, R.id.toutiao_img_layout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.toutiao_img_layout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.toutiao_more_img_layout, "field 'moreImgLayout'");
    target.moreImgLayout = finder.castView(view, R.id.toutiao_more_img_layout, "field 'moreImgLayout'");
    view = finder.findRequiredView(source, R.id.toutiao_one_img_layout, "field 'oneLayout'");
    target.oneLayout = finder.castView(view, R.id.toutiao_one_img_layout, "field 'oneLayout'");
    view = finder.findRequiredView(source, R.id.toutiao_one_name_text, "field 'oneNameText'");
    target.oneNameText = finder.castView(view, R.id.toutiao_one_name_text, "field 'oneNameText'");
    view = finder.findRequiredView(source, R.id.toutiao_img_view, "field 'oneImgView'");
    target.oneImgView = finder.castView(view, R.id.toutiao_img_view, "field 'oneImgView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the views.
    target.headView = null;
    target.nameText = null;
    target.levelText = null;
    target.midierText = null;
    target.contentText = null;
    target.imgLayout = null;
    target.moreImgLayout = null;
    target.oneLayout = null;
    target.oneNameText = null;
    target.oneImgView = null;
  }
}
