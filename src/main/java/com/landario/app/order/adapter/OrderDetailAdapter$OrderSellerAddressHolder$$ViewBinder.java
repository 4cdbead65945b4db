/*
 * Binds the six views of the seller return-address row into OrderSellerAddressHolder and clears
 * them on unbind. bindSellerAddressHolder switches between addressLayout and addAddressLayout and
 * fills the name, mobile and address texts, so those fields must be set here before it runs.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderDetailAdapter$OrderSellerAddressHolder$$ViewBinder<T extends OrderDetailAdapter.OrderSellerAddressHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * add_address_layout shares its id with the buyer address row. Each binder searches only its
     * own holder's view, so the two rows do not mix. A required lookup throws if its id is missing
     * from the inflated layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.return_seller_address_add_text, "field 'addText'");
        target.addText = finder.castView(view, R.id.return_seller_address_add_text, "field 'addText'");
        view = finder.findRequiredView(source, R.id.auction_seller_return_address_content_layout, "field 'addressLayout'");
        target.addressLayout = finder.castView(view, R.id.auction_seller_return_address_content_layout, "field 'addressLayout'");
        view = finder.findRequiredView(source, R.id.return_seller_address_item_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.return_seller_address_item_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.return_seller_address_item_mobile_text, "field 'mobileText'");
        target.mobileText = finder.castView(view, R.id.return_seller_address_item_mobile_text, "field 'mobileText'");
        view = finder.findRequiredView(source, R.id.return_address_content_text, "field 'addressText'");
        target.addressText = finder.castView(view, R.id.return_address_content_text, "field 'addressText'");
        view = finder.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout'");
        target.addAddressLayout = finder.castView(view, R.id.add_address_layout, "field 'addAddressLayout'");
    }

    /**
     * Nulls all six fields, including the two layouts the adapter toggles.
     */
    @Override
    public void unbind(T target) {
        target.addText = null;
        target.addressLayout = null;
        target.nameText = null;
        target.mobileText = null;
        target.addressText = null;
        target.addAddressLayout = null;
    }
}
