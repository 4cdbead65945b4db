/*
 * Connects GiftNameHolder's two text fields to views in its inflated row and clears them again;
 * ButterKnife.bind in GiftNameHolder calls bind with the row as the source.
 */
package com.landario.app.gift.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

/** Injector for com.landario.app.gift.holder.GiftNameHolder$$ViewBinder<T extends com.landario.app.gift.holder.GiftNameHolder> */
public class GiftNameHolder$$ViewBinder<T extends com.landario.app.gift.holder.GiftNameHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws when the id is absent from the row and names the field in the
    // message; castView checks the view's type before the assignment.
    target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gift_name_text, "field 'nameText'"), R.id.gift_name_text, "field 'nameText'");
    target.pointText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gift_point_text, "field 'pointText'"), R.id.gift_point_text, "field 'pointText'");
  }

  @Override public void unbind(T target) {
    target.nameText = null;
    target.pointText = null;
  }
}
