/*
 * Connects the four views of a product grid cell to a ContentHolder and later clears them. bind
 * and unbind only forward to bindViews and unbindViews, which the holder's ButterKnife.bind call
 * reaches through the library.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ProductListAdapter$ContentHolder$$ViewBinder<T extends ProductListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      bindViews(finder,target,source);
  }
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so an id missing from the inflated layout makes
        // findRequiredView fail with the field named in its message. castView then converts the
        // view for the typed field.
        view = finder.castView((View) finder.findRequiredView(source, R.id.product_item_img, "field 'imageView'"), R.id.product_item_img, "field 'imageView'");
        target.imageView = (ImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.product_item_name_text, "field 'nameText'"), R.id.product_item_name_text, "field 'nameText'");
        target.nameText = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.product_item_price_text, "field 'priceText'"), R.id.product_item_price_text, "field 'priceText'");
        target.priceText = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.product_item_saled_img, "field 'saledImg'"), R.id.product_item_saled_img, "field 'saledImg'");
        target.saledImg = (ImageView) view;
    }
    @Override public void unbind(T target) {
        unbindViews(target);
    }
    public void unbindViews(T target) {
        // Nulling every field drops the holder's references to the cell views once it is unbound.
        target.imageView = null;
        target.nameText = null;
        target.priceText = null;
        target.saledImg = null;
    }
}
