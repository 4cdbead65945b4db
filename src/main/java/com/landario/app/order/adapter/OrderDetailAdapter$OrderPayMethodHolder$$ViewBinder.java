/*
 * Fills the seven view fields of OrderPayMethodHolder from the pay-method row and nulls them again
 * on unbind. bindPayMethodHolder later switches between payMethodLayout and selectedLayout and
 * flips the selected state of wechatLayout and alipayLayout, so all of those must have been found
 * here first.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderDetailAdapter$OrderPayMethodHolder$$ViewBinder<T extends OrderDetailAdapter.OrderPayMethodHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair finds the view by id within source and then casts it to the declared field type,
     * so wechatLayout and alipayLayout must be RelativeLayouts and payMethodLayout a LinearLayout
     * in the inflated layout. The quoted descriptions only label the error ButterKnife raises when
     * a lookup fails.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_method_layout, "field 'payMethodLayout'");
        target.payMethodLayout = finder.castView(view, R.id.pay_method_layout, "field 'payMethodLayout'");
        view = finder.findRequiredView(source, R.id.auction_pay_wechat_select_img, "field 'mAuctionPayWechatSelectImg'");
        target.wechatSelectImg = finder.castView(view, R.id.auction_pay_wechat_select_img, "field 'mAuctionPayWechatSelectImg'");
        view = finder.findRequiredView(source, R.id.auction_pay_wechat_layout, "field 'mAuctionPayWechatLayout'");
        target.wechatLayout = finder.castView(view, R.id.auction_pay_wechat_layout, "field 'mAuctionPayWechatLayout'");
        view = finder.findRequiredView(source, R.id.auction_pay_alipay_select_img, "field 'mAuctionPayAlipaySelectImg'");
        target.alipaySelectImg = finder.castView(view, R.id.auction_pay_alipay_select_img, "field 'mAuctionPayAlipaySelectImg'");
        view = finder.findRequiredView(source, R.id.auction_pay_alipay_layout, "field 'mAuctionPayAlipayLayout'");
        target.alipayLayout = finder.castView(view, R.id.auction_pay_alipay_layout, "field 'mAuctionPayAlipayLayout'");
        view = finder.findRequiredView(source, R.id.pay_method_selected_layout, "field 'selectedLayout'");
        target.selectedLayout = finder.castView(view, R.id.pay_method_selected_layout, "field 'selectedLayout'");
        view = finder.findRequiredView(source, R.id.pay_method_text, "field 'mPayMethodText'");
        target.payMethodText = finder.castView(view, R.id.pay_method_text, "field 'mPayMethodText'");
    }

    /**
     * Releases all seven references in the order they were set.
     */
    @Override
    public void unbind(T target) {
        target.payMethodLayout = null;
        target.wechatSelectImg = null;
        target.wechatLayout = null;
        target.alipaySelectImg = null;
        target.alipayLayout = null;
        target.selectedLayout = null;
        target.payMethodText = null;
    }
}
