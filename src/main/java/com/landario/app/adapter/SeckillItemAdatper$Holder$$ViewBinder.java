/*
 * Connects the two views of a SeckillItemAdatper.Holder to its fields. bind finds each required
 * view by id in the source and casts it into image or priceText, and unbind sets both fields back
 * to null. ButterKnife uses the quoted description strings when it reports a view that is missing
 * or has the wrong type.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SeckillItemAdatper$Holder$$ViewBinder<T extends SeckillItemAdatper.Holder> implements ButterKnife.ViewBinder {
  @Override public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindFields(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindFields((T) target);
  }

  public void bindFields(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.seckill_item_img, "field 'mSeckillItemImg'");
    target.image = (ImageView) finder.castView(view, R.id.seckill_item_img, "field 'mSeckillItemImg'");
    view = (View) finder.findRequiredView(source, R.id.seckill_item_price_text, "field 'mSeckillItemPriceText'");
    target.priceText = (TextView) finder.castView(view, R.id.seckill_item_price_text, "field 'mSeckillItemPriceText'");
  }

  public void unbindFields(T target) {
    target.image = null;
    target.priceText = null;
  }
}
