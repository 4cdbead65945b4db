/*
 * Finds the avatar and rank icon views by id in the source view and assigns them to a
 * ContentHolder's devoteImg and devoteIconImg; a missing id makes findRequiredView fail, and
 * unbind sets both fields back to null.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class DevoteAdapter$ContentHolder$$ViewBinder<T extends DevoteAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devote_img, "field 'devoteImg'");
    target.devoteImg = finder.castView(view, R.id.devote_img, "field 'devoteImg'");
    view = finder.findRequiredView(source, R.id.devote_icon_img, "field 'devoteIconImg'");
    target.devoteIconImg = finder.castView(view, R.id.devote_icon_img, "field 'devoteIconImg'");
  }

  @Override public void unbind(T target) {
    target.devoteImg = null;
    target.devoteIconImg = null;
  }
}
