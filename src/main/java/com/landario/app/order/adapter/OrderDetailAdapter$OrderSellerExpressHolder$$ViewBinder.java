/*
 * Connects OrderSellerExpressHolder to the express row: the company text, the number field, the
 * scan image and their layouts, clearing them on unbind. bindSellerExpressHolder hands expressText
 * and expressNumText to the adapter's getters and listeners, so they must be set here first.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderDetailAdapter$OrderSellerExpressHolder$$ViewBinder<T extends OrderDetailAdapter.OrderSellerExpressHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * expressNumText is cast to EditText, matching its field type, so the host can read the typed
     * number; if the layout holds a different view there, castView throws.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.select_express_text, "field 'mSelectExpressText'");
        target.selectExpressText = finder.castView(view, R.id.select_express_text, "field 'mSelectExpressText'");
        view = finder.findRequiredView(source, R.id.express_text, "field 'mExpressText'");
        target.expressText = finder.castView(view, R.id.express_text, "field 'mExpressText'");
        view = finder.findRequiredView(source, R.id.express_layout, "field 'mExpressLayout'");
        target.expressLayout = finder.castView(view, R.id.express_layout, "field 'mExpressLayout'");
        view = finder.findRequiredView(source, R.id.express_num_text, "field 'mExpressNumText'");
        target.expressNumText = finder.castView(view, R.id.express_num_text, "field 'mExpressNumText'");
        view = finder.findRequiredView(source, R.id.scan_image, "field 'mScanImage'");
        target.scanImage = finder.castView(view, R.id.scan_image, "field 'mScanImage'");
        view = finder.findRequiredView(source, R.id.express_num_layout, "field 'mExpressNumLayout'");
        target.expressNumLayout = finder.castView(view, R.id.express_num_layout, "field 'mExpressNumLayout'");
    }

    /**
     * Drops all six references; views already copied into the adapter's own fields stay referenced
     * there.
     */
    @Override
    public void unbind(T target) {
        target.selectExpressText = null;
        target.expressText = null;
        target.expressLayout = null;
        target.expressNumText = null;
        target.scanImage = null;
        target.expressNumLayout = null;
    }
}
