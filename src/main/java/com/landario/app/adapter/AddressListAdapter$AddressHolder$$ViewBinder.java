/*
 * Connects each of the seven views in an address row to the matching field of an
 * AddressListAdapter.AddressHolder, and clears them again on unbind. bind looks up each id with
 * findRequiredView and then casts the view to the field's type. unbind sets every field to null so
 * the holder stops referencing the row's views.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AddressListAdapter$AddressHolder$$ViewBinder<T extends AddressListAdapter.AddressHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is only used in the error Butter Knife raises when the id is missing
    // from source or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.address_item_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.address_item_name_text, "field 'nameText'");

    view = finder.findRequiredView(source, R.id.address_item_mobile_text, "field 'mobileText'");
    target.mobileText = finder.castView(view, R.id.address_item_mobile_text, "field 'mobileText'");

    view = finder.findRequiredView(source, R.id.address_item_address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.address_item_address_text, "field 'addressText'");

    view = finder.findRequiredView(source, R.id.address_item_del_text, "field 'delText'");
    target.delText = finder.castView(view, R.id.address_item_del_text, "field 'delText'");

    view = finder.findRequiredView(source, R.id.address_item_check_layout, "field 'checkLayout'");
    target.checkLayout = finder.castView(view, R.id.address_item_check_layout, "field 'checkLayout'");

    view = finder.findRequiredView(source, R.id.address_item_check_text, "field 'checkText'");
    target.checkText = finder.castView(view, R.id.address_item_check_text, "field 'checkText'");

    view = finder.findRequiredView(source, R.id.address_item_edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.address_item_edit_text, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.nameText = null;
    target.mobileText = null;
    target.addressText = null;
    target.delText = null;
    target.checkLayout = null;
    target.checkText = null;
    target.editText = null;
  }
}
