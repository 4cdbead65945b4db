/*
 * Looks up the message text and arrow image in the leave-message row, stores them in
 * OrderMsgHolder, and clears both on unbind.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderDetailAdapter$OrderMsgHolder$$ViewBinder<T extends OrderDetailAdapter.OrderMsgHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Both views are required; a missing id or a wrong view type makes ButterKnife throw while the
     * holder is being constructed.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_detail_leave_msg_text, "field 'msgText'");
        target.msgText = finder.castView(view, R.id.order_detail_leave_msg_text, "field 'msgText'");
        view = finder.findRequiredView(source, R.id.order_detail_leave_msg_arrow_img, "field 'arrowImg'");
        target.arrowImg = finder.castView(view, R.id.order_detail_leave_msg_arrow_img, "field 'arrowImg'");
    }

    @Override
    public void unbind(T target) {
        target.msgText = null;
        target.arrowImg = null;
    }
}
