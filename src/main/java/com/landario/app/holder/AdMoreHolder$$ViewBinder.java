/*
 * Generated ButterKnife binder for AdMoreHolder. It looks up the required text and image views by
 * id and assigns them to moreText and moreImage. unbind sets both fields back to null. A missing
 * id or a view of the wrong type makes the lookup fail, with the quoted field name in the error.
 */
package com.landario.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AdMoreHolder$$ViewBinder<T extends AdMoreHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    injectViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    clearViews(target);
  }

  public void injectViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ad_more_text, "field 'moreText'"), R.id.ad_more_text, "field 'moreText'");
    target.moreText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ad_more_image, "field 'moreImage'"), R.id.ad_more_image, "field 'moreImage'");
    target.moreImage = (ImageView) view;
  }

  /**
   * Drops both view references after unbinding.
   */
  public void clearViews(T target) {
    target.moreText = null;
    target.moreImage = null;
  }
}
