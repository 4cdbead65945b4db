/*
 * Fills PayMethodHolder's seven fields from the payment method layout and clears them again. bind
 * and unbind forward to bindViews and unbindViews. bindViews finds each view by resource id in the
 * source and casts it to the declared field type, and unbindViews sets all seven fields to null.
 */
package com.landario.app.jianbao.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PayMethodHolder$$ViewBinder<T extends PayMethodHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_method_layout, "field 'payMethodLayout'");
        target.payMethodLayout = finder.castView(view, R.id.pay_method_layout, "field 'payMethodLayout'");
        // The quoted labels are only text for the failure message when a lookup finds nothing. The
        // field actually assigned is the one on the left, here wechatSelectImg.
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
     * Nulling all seven fields drops the holder's references to the views after unbinding, and a
     * field added to the holder must appear here as well as in bindViews to be cleared.
     */
    public void unbindViews(T target) {
        target.payMethodLayout = null;
        target.wechatSelectImg = null;
        target.wechatLayout = null;
        target.alipaySelectImg = null;
        target.alipayLayout = null;
        target.selectedLayout = null;
        target.payMethodText = null;
    }
}
