/*
 * Connects a TouTiaoAdHolder to its ad title, banner image and source label. bind finds each
 * required view by id, casts it to the field's type and assigns it. unbind nulls all three fields.
 * Each quoted field name only labels the error for a missing or mistyped view.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class ToutiaoListAdapter$TouTiaoAdHolder$$ViewBinder<T extends ToutiaoListAdapter.TouTiaoAdHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toutiao_ad_name_text, "field 'adNameText'");
    target.adNameText = finder.castView(view, R.id.toutiao_ad_name_text, "field 'adNameText'");
    view = finder.findRequiredView(source, R.id.toutiao_ad_img_view, "field 'adImg'");
    target.adImg = finder.castView(view, R.id.toutiao_ad_img_view, "field 'adImg'");
    view = finder.findRequiredView(source, R.id.toutiao_ad_text, "field 'adText'");
    target.adText = finder.castView(view, R.id.toutiao_ad_text, "field 'adText'");
  }

  @Override
  public void unbind(T target) {
    target.adNameText = null;
    target.adImg = null;
    target.adText = null;
  }
}
