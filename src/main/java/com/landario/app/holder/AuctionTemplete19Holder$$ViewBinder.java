/*
 * Connects AuctionTemplete19Holder to its inflated layout. bind finds recycler_view, title and
 * image under source, casts each one and stores it in the matching holder field. unbind sets those
 * three fields back to null.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionTemplete19Holder$$ViewBinder<T extends AuctionTemplete19Holder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the text names the field in that error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleView = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.imageView = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.titleView = null;
    target.imageView = null;
  }
}
