/*
 * Looks up the four views of a subject list row by id and stores them in the holder's fields. Each
 * lookup is required, so a layout that lacks one of these ids makes bind fail instead of leaving a
 * field null. The quoted field name is the label used in that failure's message.
 */
package com.landario.app.midier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SubjectListAdapter$ContentHolder$$ViewBinder<T extends SubjectListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_item_bg_img, "field 'bgImage'");
    target.bgImage = (ImageView)finder.castView(view, R.id.subject_item_bg_img, "field 'bgImage'");
    view = finder.findRequiredView(source, R.id.subject_item_name_text, "field 'nameText'");
    target.nameText = (TextView)finder.castView(view, R.id.subject_item_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.subject_item_desc_text, "field 'descText'");
    target.descText = (TextView)finder.castView(view, R.id.subject_item_desc_text, "field 'descText'");
    view = finder.findRequiredView(source, R.id.subject_new_img, "field 'newImg'");
    target.newImg = (ImageView)finder.castView(view, R.id.subject_new_img, "field 'newImg'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views once the binding is
   * released.
   */
  @Override
  public void unbind(T target) {
    target.bgImage = null;
    target.nameText = null;
    target.descText = null;
    target.newImg = null;
  }
}
