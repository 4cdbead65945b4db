/*
 * Binds and clears the content text, bonus text and image of a HonorRecordHolder; each id is
 * required and is cast to the field's type.
 */
package com.landario.app.topic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class HonorRecordHolder$$ViewBinder<T extends HonorRecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.bonus_text, "field 'bonusText'");
    target.bonusText = finder.castView(view, R.id.bonus_text, "field 'bonusText'");
    // The image id feeds the imageView field; the quoted name matters only in the error text when
    // the view is missing or of the wrong type.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.imageView = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.contentText = null;
    target.bonusText = null;
    target.imageView = null;
  }
}
