/*
 * Generated ButterKnife binder for AdMidierItemHolder. bind looks up four required views by id in
 * the inflated layout and assigns them to the holder's icon, name, description and count fields.
 * unbind sets those fields back to null. findRequiredView fails with the quoted field description
 * when an id is absent from the layout. castView then checks that the view matches the field's
 * type.
 */
package com.landario.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AdMidierItemHolder$$ViewBinder<T extends AdMidierItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    injectViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    clearViews(target);
  }

  public void injectViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text is used only in error messages; the holder field actually assigned is
    // iconImage.
    view = finder.castView((View) finder.findRequiredView(source, R.id.ad_midier_icon_img, "field 'mAdMidierIconImg'"), R.id.ad_midier_icon_img, "field 'mAdMidierIconImg'");
    target.iconImage = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ad_midier_name_text, "field 'mAdMidierNameText'"), R.id.ad_midier_name_text, "field 'mAdMidierNameText'");
    target.nameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ad_midier_desc_text, "field 'mAdMidierDescText'"), R.id.ad_midier_desc_text, "field 'mAdMidierDescText'");
    target.descText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ad_midier_new_num_text, "field 'mAdMidierNewNumText'"), R.id.ad_midier_new_num_text, "field 'mAdMidierNewNumText'");
    target.newNumText = (TextView) view;
  }

  /**
   * Nulling the fields lets the holder stop holding references to the views after unbinding.
   */
  public void clearViews(T target) {
    target.iconImage = null;
    target.nameText = null;
    target.descText = null;
    target.newNumText = null;
  }
}
