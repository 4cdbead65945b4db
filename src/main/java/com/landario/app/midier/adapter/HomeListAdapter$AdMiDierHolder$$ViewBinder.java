/*
 * Binds the three views of the midier ad holder to its fields by resource id, casting each to the
 * field's type. The finder's findRequiredView fails if a layout lacks an id. unbind nulls the same
 * three fields, so a released holder keeps no references to those views.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class HomeListAdapter$AdMiDierHolder$$ViewBinder<T extends HomeListAdapter.AdMiDierHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_midier_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.ad_midier_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.ad_midier_desc_text, "field 'descText'");
    target.descText = finder.castView(view, R.id.ad_midier_desc_text, "field 'descText'");
    view = finder.findRequiredView(source, R.id.ad_logo_img, "field 'logoImg'");
    target.logoImg = finder.castView(view, R.id.ad_logo_img, "field 'logoImg'");
  }

  @Override
  public void unbind(T target) {
    target.nameText = null;
    target.descText = null;
    target.logoImg = null;
  }
}
