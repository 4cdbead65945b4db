/*
 * Connects an MpHolder to the avatar, name and intro views of the author header. bind looks up
 * each view by id, casts it and stores it in the holder. unbind sets those three fields back to
 * null. A missing view fails with the quoted field name.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class ToutiaoListAdapter$MpHolder$$ViewBinder<T extends ToutiaoListAdapter.MpHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toutiao_mp_img, "field 'mpImg'");
    target.mpImg = finder.castView(view, R.id.toutiao_mp_img, "field 'mpImg'");
    view = finder.findRequiredView(source, R.id.toutiao_mp_name, "field 'mpName'");
    target.mpName = finder.castView(view, R.id.toutiao_mp_name, "field 'mpName'");
    view = finder.findRequiredView(source, R.id.toutiao_mp_intro_text, "field 'introText'");
    target.introText = finder.castView(view, R.id.toutiao_mp_intro_text, "field 'introText'");
  }

  @Override
  public void unbind(T target) {
    target.mpImg = null;
    target.mpName = null;
    target.introText = null;
  }
}
