/*
 * Binds ContentHolder's background image, name and description fields to the subject card layout's
 * views when ButterKnife.bind runs in its constructor. Each lookup throws if its id is missing
 * from the layout.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierRecordSubjectAdapter$ContentHolder$$ViewBinder<T extends MidierRecordSubjectAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_item_bg_img, "field 'bgImage'");
    target.bgImage = finder.castView(view, R.id.subject_item_bg_img, "field 'bgImage'");
    view = finder.findRequiredView(source, R.id.subject_item_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.subject_item_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.subject_item_desc_text, "field 'descText'");
    target.descText = finder.castView(view, R.id.subject_item_desc_text, "field 'descText'");
  }

  /**
   * Nulls all three fields that bind assigned, releasing the holder's references to the card
   * views.
   */
  @Override public void unbind(T target) {
    target.bgImage = null;
    target.nameText = null;
    target.descText = null;
  }
}
