/*
 * Wires each @Bind field of LuckyPanAdvancePopuWindow to its view in the inflated popup layout,
 * and clears the fields again. bind looks up every id in source through the finder, casts the view
 * to the field's type and assigns it to target. unbind nulls the same seven fields so the popup no
 * longer holds the views. The popup calls ButterKnife.bind right after inflating its content, so
 * the fields are filled before its constructor goes on to use them.
 */
package com.landario.app.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class LuckyPanAdvancePopuWindow$$ViewBinder<T extends LuckyPanAdvancePopuWindow>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from
        // source. castView fails with that description when the view is not a RecyclerView. The
        // description text is used only in those failure messages.
        target.recyclerView = ((RecyclerView) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_recycler_view,
                        "field 'mRecyclerView'"), R.id.luckypan_recycler_view,
                "field 'mRecyclerView'"));
        target.subscribeLayout = ((LinearLayout) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.luckypan_subcribe_layout,
                        "field 'mSubcribeLayout'"),
                R.id.luckypan_subcribe_layout, "field 'mSubcribeLayout'"));
        target.advanceTipText = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.luckypan_advance_tip_text,
                        "field 'mAdvanceTipText'"), R.id.luckypan_advance_tip_text,
                "field 'mAdvanceTipText'"));
        target.backImage = ((ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_back_image, "field 'backImage'"),
                R.id.luckypan_back_image, "field 'backImage'"));
        target.backLayout = ((RelativeLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_back_layout, "field 'backLayout'"),
                R.id.luckypan_back_layout, "field 'backLayout'"));
        target.titleText = ((TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_advance_title_text,
                        "field 'titleText'"), R.id.luckypan_advance_title_text,
                "field 'titleText'"));
        target.subscribeText = ((TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.luckypan_advance_subcribe_text,
                        "field 'subcribeText'"),
                R.id.luckypan_advance_subcribe_text, "field 'subcribeText'"));
    }

    /**
     * Sets back to null exactly the fields that bind assigned, so any field added to bind needs a
     * matching line here.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.subscribeLayout = null;
        target.advanceTipText = null;
        target.backImage = null;
        target.backLayout = null;
        target.titleText = null;
        target.subscribeText = null;
    }
}
