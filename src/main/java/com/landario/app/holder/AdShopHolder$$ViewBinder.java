/*
 * Generated ButterKnife binder for AdShopHolder. It looks up four required views by id and assigns
 * them to headImage, nameText, creditView and imageGrid. unbind sets all four back to null. The
 * quoted field names appear only in failure messages, and some of them differ from the fields
 * actually assigned. castView fails if a found view does not match its field's type, such as
 * CreditView or GridLayout.
 */
package com.landario.app.holder;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.mic_auction.ui.widget.CreditView;

public class AdShopHolder$$ViewBinder<T extends AdShopHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    injectViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    clearViews(target);
  }

  public void injectViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.shop_head_img, "field 'shopHeadImg'"), R.id.shop_head_img, "field 'shopHeadImg'");
    target.headImage = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.shop_name_text, "field 'nameText'"), R.id.shop_name_text, "field 'nameText'");
    target.nameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.shop_item_credit, "field 'creditView'"), R.id.shop_item_credit, "field 'creditView'");
    target.creditView = (CreditView) view;
    // The view with this id must be a GridLayout, because it is assigned to imageGrid.
    view = finder.castView((View) finder.findRequiredView(source, R.id.shop_img_layout, "field 'imgGridLayout'"), R.id.shop_img_layout, "field 'imgGridLayout'");
    target.imageGrid = (GridLayout) view;
  }

  /**
   * Drops all four view references after unbinding.
   */
  public void clearViews(T target) {
    target.headImage = null;
    target.nameText = null;
    target.creditView = null;
    target.imageGrid = null;
  }
}
