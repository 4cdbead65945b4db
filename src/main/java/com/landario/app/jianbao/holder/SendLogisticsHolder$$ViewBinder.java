/*
 * Assigns the nine public view fields of a SendLogisticsHolder from ids in the row layout and
 * clears them on unbind. ButterKnife.bind, called from the holder constructor, finds this class by
 * the holder's class name with the $$ViewBinder suffix and calls bind with the item view as
 * source.
 */
package com.landario.app.jianbao.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SendLogisticsHolder$$ViewBinder<T extends SendLogisticsHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id throws with the quoted field text. castView throws if
   * the found view is not the field's type; for example, a plain TextView under the scan-code edit
   * text id fails, because that field is an EditText.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
      target.addressText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_address_text, "field 'addressText'"), R.id.jianbao_detail_address_text, "field 'addressText'");
      // selectView is declared as a plain View, so it needs no castView step; findRequiredView
      // already returns a View.
      target.selectView = finder.findRequiredView(source, R.id.jianbao_detail_select_view, "field 'selectView'");
      target.selectCompanyLayout = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_select_company_layout, "field 'companyLayout'"), R.id.jianbao_detail_select_company_layout, "field 'companyLayout'");
      target.sendAddressText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_send_address_text, "field 'sendCompanyText'"), R.id.jianbao_detail_send_address_text, "field 'sendCompanyText'");
      target.scanCodeLayout = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_scan_code_layout, "field 'scanCodeLayout'"), R.id.jianbao_detail_scan_code_layout, "field 'scanCodeLayout'");
      target.scanCodeEditText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_scan_code_edit_text, "field 'codeEditText'"), R.id.jianbao_detail_scan_code_edit_text, "field 'codeEditText'");
      target.scanCodeImg = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_scan_code_img, "field 'codeImg'"), R.id.jianbao_detail_scan_code_img, "field 'codeImg'");
      target.logisticsLayout = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_logistics_layout, "field 'logisticsLayout'"), R.id.jianbao_detail_logistics_layout, "field 'logisticsLayout'");
      target.logisticsText = finder.castView((View) finder.findRequiredView(source, R.id.jianbao_detail_logistics_text, "field 'logisticsText'"), R.id.jianbao_detail_logistics_text, "field 'logisticsText'");
  }

  /**
   * Sets each of the nine fields back to null, matching bind one for one.
   */
  @Override
  public void unbind(T target) {
      target.addressText = null;
      target.selectView = null;
      target.selectCompanyLayout = null;
      target.sendAddressText = null;
      target.scanCodeLayout = null;
      target.scanCodeEditText = null;
      target.scanCodeImg = null;
      target.logisticsLayout = null;
      target.logisticsText = null;
  }
}
