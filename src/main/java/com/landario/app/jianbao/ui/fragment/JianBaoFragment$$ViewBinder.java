/*
 * Binds the views of the appraisal form layout to JianBaoFragment's fields, and later releases
 * them. bind finds each required view by its resource id in the source through the ButterKnife
 * finder, casts it to the field's type and stores it on the target. unbind sets the same eight
 * fields back to null, so the fragment keeps no view references once its view is gone.
 */
package com.landario.app.jianbao.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.jianbao.ui.widget.JianBaoImgLayout;

public class JianBaoFragment$$ViewBinder<T extends JianBaoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the quoted field if an id is missing from the
   * inflated layout, so the layout must contain all eight ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.categoryLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.jianbao_category_layout, "field 'categoryLayout'"), R.id.jianbao_category_layout, "field 'categoryLayout'");
    target.categoryText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jianbao_category_text, "field 'categoryText'"), R.id.jianbao_category_text, "field 'categoryText'");
    target.weightEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.jianbao_weight_edit_text, "field 'gramEditText'"), R.id.jianbao_weight_edit_text, "field 'gramEditText'");
    target.priceEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.jianbao_price_edit_text, "field 'priceEditText'"), R.id.jianbao_price_edit_text, "field 'priceEditText'");
    target.contentEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.jianbao_content_edit_text, "field 'contentEditText'"), R.id.jianbao_content_edit_text, "field 'contentEditText'");
    target.shiliText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jianbao_shili_text, "field 'shiliText'"), R.id.jianbao_shili_text, "field 'shiliText'");
    target.submitText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jianbao_submit_text, "field 'submitText'"), R.id.jianbao_submit_text, "field 'submitText'");
    target.imgLayout = (JianBaoImgLayout) finder.castView((View) finder.findRequiredView(source, R.id.jianbao_img_layout, "field 'imgLayout'"), R.id.jianbao_img_layout, "field 'imgLayout'");
  }

  /**
   * ButterKnife.unbind(this) in the fragment's onDestroyView reaches this method, and any later
   * access to these fields would meet null.
   */
  @Override public void unbind(T target) {
    target.categoryLayout = null;
    target.categoryText = null;
    target.weightEditText = null;
    target.priceEditText = null;
    target.contentEditText = null;
    target.shiliText = null;
    target.submitText = null;
    target.imgLayout = null;
  }
}
