/*
 * Wires the praise/share bar. bind fetches the praise layout, icon and count, the share layout,
 * and the read layout and count by id, casting each into the holder's matching field. unbind
 * clears all six so the holder stops referencing them.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ToutiaoArticleAdapter$ShareAndPraiseHolder$$ViewBinder<T extends com.landario.app.toutiao.adapter.ToutiaoArticleAdapter.ShareAndPraiseHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so a missing id makes bind fail with an error that quotes the
    // field label given here.
    view = finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout'");
    target.praiseLayout = finder.castView(view, R.id.praise_layout, "field 'praiseLayout'");
    view = finder.findRequiredView(source, R.id.praise_image, "field 'praiseImg'");
    target.praiseImage = finder.castView(view, R.id.praise_image, "field 'praiseImg'");
    view = finder.findRequiredView(source, R.id.praise_text, "field 'praiseText'");
    target.praiseText = finder.castView(view, R.id.praise_text, "field 'praiseText'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.share_layout, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.read_layout, "field 'readLayout'");
    target.readLayout = finder.castView(view, R.id.read_layout, "field 'readLayout'");
    view = finder.findRequiredView(source, R.id.read_text, "field 'readText'");
    target.readText = finder.castView(view, R.id.read_text, "field 'readText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing covers each of the six fields bind assigned, so nothing from the old layout stays
    // reachable through the holder.
    target.praiseLayout = null;
    target.praiseImage = null;
    target.praiseText = null;
    target.shareLayout = null;
    target.readLayout = null;
    target.readText = null;
  }
}
