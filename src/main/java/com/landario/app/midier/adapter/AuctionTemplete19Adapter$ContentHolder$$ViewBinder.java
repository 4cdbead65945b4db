package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionTemplete19Adapter$ContentHolder$$ViewBinder<T extends AuctionTemplete19Adapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view id in source and casts it to the field's declared type. The quoted text is
   * only used for the lookup error message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'bgImage'");
    target.imageView = finder.castView(view, R.id.image, "field 'bgImage'"); 
    view = finder.findRequiredView(source, R.id.title, "field 'nameText'");
    target.titleText = finder.castView(view, R.id.title, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'descText'");
    target.subTitleText = finder.castView(view, R.id.sub_title, "field 'descText'");
  }

  /**
   * Clears all three view references.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleText = null;
    target.subTitleText = null;
  }
}
