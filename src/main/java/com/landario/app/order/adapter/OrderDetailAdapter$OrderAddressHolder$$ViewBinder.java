/*
 * Connects OrderDetailAdapter.OrderAddressHolder's fields to the views in its item view, and
 * releases them again. bind looks up each view by its R.id inside source, casts it to the field's
 * type and assigns it. unbind clears the same six fields. ButterKnife.bind in the holder's
 * constructor reaches bind, so the fields are set before the adapter's bindAddressHolder touches
 * them.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderDetailAdapter$OrderAddressHolder$$ViewBinder<T extends OrderDetailAdapter.OrderAddressHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is absent from the inflated layout, or castView meets the
     * wrong view type, ButterKnife throws and the holder is never built.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_address_layout, "field 'addressLayout'");
        target.addressLayout = finder.castView(view, R.id.order_address_layout, "field 'addressLayout'");
        view = finder.findRequiredView(source, R.id.address_arrow_img, "field 'mAddressArrowImg'");
        target.arrowImg = finder.castView(view, R.id.address_arrow_img, "field 'mAddressArrowImg'");
        view = finder.findRequiredView(source, R.id.address_item_name_text, "field 'mAddressNameText'");
        target.nameText = finder.castView(view, R.id.address_item_name_text, "field 'mAddressNameText'");
        view = finder.findRequiredView(source, R.id.address_item_mobile_text, "field 'mAddressMobileText'");
        target.mobileText = finder.castView(view, R.id.address_item_mobile_text, "field 'mAddressMobileText'");
        view = finder.findRequiredView(source, R.id.address_item_address_text, "field 'mAddressText'");
        target.addressText = finder.castView(view, R.id.address_item_address_text, "field 'mAddressText'");
        view = finder.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout'");
        target.addAddressLayout = finder.castView(view, R.id.add_address_layout, "field 'addAddressLayout'");
    }

    /**
     * Nulls exactly the fields bind set, dropping the holder's references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.addressLayout = null;
        target.arrowImg = null;
        target.nameText = null;
        target.mobileText = null;
        target.addressText = null;
        target.addAddressLayout = null;
    }
}
