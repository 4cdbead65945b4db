/*
 * Looks up each of the seven views of the agree-return screen by resource id, casts it to the type
 * of the matching activity field and stores it there; unbind later sets those same fields back to
 * null. The activity triggers this through ButterKnife.bind, so its view fields are usable only
 * after that call.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReturnGoodsSellerAgreeActivity$$ViewBinder<T extends ReturnGoodsSellerAgreeActivity> implements ButterKnife.ViewBinder<T> { @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws rather than returning null
    // when the id is missing from the layout, and the quoted text appears only in that error
    // message.
    View view;
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.address_arrow_img, "field 'rightArrowImg'");
    target.addressArrowImg = finder.castView(view, R.id.address_arrow_img, "field 'rightArrowImg'");
    view = finder.findRequiredView(source, R.id.address_item_name_text, "field 'nameText'");
    target.addressNameText = finder.castView(view, R.id.address_item_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.address_item_mobile_text, "field 'mobileText'");
    target.addressMobileText = finder.castView(view, R.id.address_item_mobile_text, "field 'mobileText'");
    view = finder.findRequiredView(source, R.id.address_item_address_text, "field 'detailText'");
    target.addressDetailText = finder.castView(view, R.id.address_item_address_text, "field 'detailText'");
    view = finder.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout'");
    target.addAddressLayout = finder.castView(view, R.id.add_address_layout, "field 'addAddressLayout'");
    view = finder.findRequiredView(source, R.id.return_goods_confirm_text, "field 'confirmText'");
    target.confirmText = finder.castView(view, R.id.return_goods_confirm_text, "field 'confirmText'");
}

@Override
public void unbind(T target) {
    target.addressLayout = null;
    target.addressArrowImg = null;
    target.addressNameText = null;
    target.addressMobileText = null;
    target.addressDetailText = null;
    target.addAddressLayout = null;
    target.confirmText = null;
}
}
