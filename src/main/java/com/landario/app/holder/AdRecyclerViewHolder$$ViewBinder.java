/*
 * Generated ButterKnife binder for AdRecyclerViewHolder. It looks up the title text and the nested
 * RecyclerView by id and assigns them to titleText and recyclerView. unbind sets both back to
 * null. Both views are required, so a layout without either id fails at bind time with the quoted
 * field name.
 */
package com.landario.app.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AdRecyclerViewHolder$$ViewBinder<T extends AdRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    injectViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    clearViews(target);
  }

  /**
   * The holder's constructor configures recyclerView right after binding, so this must run before
   * that.
   */
  public void injectViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ad_recycler_view_title_text, "field 'titleText'"), R.id.ad_recycler_view_title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ad_recycler_view, "field 'recyclerView'"), R.id.ad_recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Drops both view references after unbinding.
   */
  public void clearViews(T target) {
    target.titleText = null;
    target.recyclerView = null;
  }
}
