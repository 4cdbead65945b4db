/*
 * Wires the seven @Bind fields of LuckyPanResultPopupWindow to views in its inflated result layout
 * and clears them on unbind. For each field, bind looks up the id in source, casts the view to the
 * field type and assigns it. The quoted descriptions only label failures.
 */
package com.landario.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class LuckyPanResultPopupWindow$$ViewBinder<T extends LuckyPanResultPopupWindow>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the description if the id is missing from the layout, and
        // castView fails if the view is not a RelativeLayout, so layout and field types must stay
        // in step.
        target.popLayout = ((RelativeLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_pop_layout,
                        "field 'luckypanPopLayout'"), R.id.luckypan_pop_layout,
                "field 'luckypanPopLayout'"));
        target.popImage = ((ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_pop_img,
                        "field 'luckyPanPopImg'"), R.id.luckypan_pop_img,
                "field 'luckyPanPopImg'"));
        target.popText = ((TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_pop_text,
                        "field 'luckyPanPopText'"), R.id.luckypan_pop_text,
                "field 'luckyPanPopText'"));
        target.btnText = ((TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_btn_text, "field 'btnText'"),
                R.id.luckypan_btn_text, "field 'btnText'"));
        // Both the content layout and the point text are bound because bindWheel switches
        // visibility between them.
        target.contentLayout = ((LinearLayout) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.luckypan_pop_content_layout,
                        "field 'mLuckypanPopContentLayout'"),
                R.id.luckypan_pop_content_layout,
                "field 'mLuckypanPopContentLayout'"));
        target.pointText = ((TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_point_text,
                        "field 'mLuckypanPointText'"), R.id.luckypan_point_text,
                "field 'mLuckypanPointText'"));
        target.tipText = ((TextView) finder.castView((View) finder
                        .findRequiredView(source, R.id.luckypan_tip_text,
                                "field 'mLuckypanTipText'"),
                R.id.luckypan_tip_text, "field 'mLuckypanTipText'"));
    }

    /**
     * Nulls the same seven fields that bind set, dropping the popup's view references.
     */
    @Override
    public void unbind(T target) {
        target.popLayout = null;
        target.popImage = null;
        target.popText = null;
        target.btnText = null;
        target.contentLayout = null;
        target.pointText = null;
        target.tipText = null;
    }
}
