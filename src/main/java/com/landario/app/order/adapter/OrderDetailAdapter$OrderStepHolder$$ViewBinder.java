/*
 * Binds OrderStepHolder's icon, icon layout, and name, time and info texts for a step row, and
 * nulls them on unbind. setHighlighted null-checks the three texts, but bindStepHolder uses them
 * and iconImg directly, so each must be found here.
 */
package com.landario.app.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class OrderDetailAdapter$OrderStepHolder$$ViewBinder<T extends OrderDetailAdapter.OrderStepHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required; a missing id makes ButterKnife throw while the holder is built in
     * onCreateContentItemViewHolder.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_step_icon_img, "field 'mOrderStepIconImg'");
        target.iconImg = finder.castView(view, R.id.order_step_icon_img, "field 'mOrderStepIconImg'");
        view = finder.findRequiredView(source, R.id.order_step_icon_layout, "field 'mOrderStepIconLayout'");
        target.iconLayout = finder.castView(view, R.id.order_step_icon_layout, "field 'mOrderStepIconLayout'");
        view = finder.findRequiredView(source, R.id.order_step_name_text, "field 'mOrderStepNameText'");
        target.nameText = finder.castView(view, R.id.order_step_name_text, "field 'mOrderStepNameText'");
        view = finder.findRequiredView(source, R.id.order_step_time_text, "field 'mOrderStepTimeText'");
        target.timeText = finder.castView(view, R.id.order_step_time_text, "field 'mOrderStepTimeText'");
        view = finder.findRequiredView(source, R.id.order_step_info_text, "field 'mOrderStepInfoText'");
        target.infoText = finder.castView(view, R.id.order_step_info_text, "field 'mOrderStepInfoText'");
    }

    /**
     * Clears the five fields set by bind.
     */
    @Override
    public void unbind(T target) {
        target.iconImg = null;
        target.iconLayout = null;
        target.nameText = null;
        target.timeText = null;
        target.infoText = null;
    }
}
