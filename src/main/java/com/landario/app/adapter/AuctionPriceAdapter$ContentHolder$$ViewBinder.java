/*
 * Fills the five view fields of an AuctionPriceAdapter.ContentHolder from a row view and clears
 * them again. bind and unbind take plain Objects, cast the target to the holder type and delegate
 * to bindViews and unbindViews; ButterKnife.bind(this, itemView) in the holder's constructor leads
 * here.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class AuctionPriceAdapter$ContentHolder$$ViewBinder<T extends AuctionPriceAdapter.ContentHolder> implements ButterKnife.ViewBinder {
  @Override public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup uses findRequiredView, which fails with the quoted field description when the id
    // is absent from the row. castView then converts the view to the field's declared type.
    target.headImage = (RoundedImageView)finder.castView((View)finder.findRequiredView(source, R.id.auction_price_head_img, "field 'imageView'"), R.id.auction_price_head_img, "field 'imageView'");
    target.nameText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.auction_usr_name_text, "field 'nameText'"), R.id.auction_usr_name_text, "field 'nameText'");
    target.timeText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.auction_sale_time_text, "field 'timeText'"), R.id.auction_sale_time_text, "field 'timeText'");
    target.rightImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.auction_right_img, "field 'rightImg'"), R.id.auction_right_img, "field 'rightImg'");
    target.priceText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.auction_price_text, "field 'priceText'"), R.id.auction_price_text, "field 'priceText'");
  }

  public void unbindViews(T target) {
    // Nulling every field drops the holder's references to the row's views until bind runs again.
    target.headImage = null;
    target.nameText = null;
    target.timeText = null;
    target.rightImg = null;
    target.priceText = null;
  }
}
