/*
 * Connects MosaicActivity's fields to the views of its layout, and later removes those links. bind
 * looks up each required id in source, casts the view to the field's type and stores it. Four of
 * the views also get a click listener that forwards to the activity's onClick. unbind clears the
 * same seven fields, so the activity holds no views afterwards.
 */
package com.landario.app.mosaic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.app.R;
import com.landario.app.mosaic.view.MosaicView;

public class MosaicActivity$$ViewBinder<T extends MosaicActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Entry point reached through ButterKnife.bind; all lookups happen in bindViews.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the quoted description names
        // the field in that error.
        view = (View) finder.findRequiredView(source, R.id.mosaic_view, "field \'mosaicView\'");
        target.mosaicView = (MosaicView) finder.castView(view, R.id.mosaic_view, "field \'mosaicView\'");
        // This view is both stored and given a listener, so its description mentions the method as
        // well as the field.
        view = (View) finder.findRequiredView(source, R.id.mosaic_back_img, "field \'backImg\' and method \'onClick\'");
        target.backImg = (ImageView) finder.castView(view, R.id.mosaic_back_img, "field \'backImg\'");
        // DebouncingOnClickListener drops a repeat click that arrives before the first one has
        // been handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override public void doClick(View v) {
                                        target.onClick(v);
                                    }
                                });
        view = (View) finder.findRequiredView(source, R.id.mosaic_complete_text, "field \'completeText\' and method \'onClick\'");
        target.completeText = (TextView) finder.castView(view, R.id.mosaic_complete_text, "field \'completeText\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override public void doClick(View v) {
                                        target.onClick(v);
                                    }
                                });
        view = (View) finder.findRequiredView(source, R.id.mosaic_title_layout, "field \'titleLayout\'");
        target.titleLayout = (RelativeLayout) finder.castView(view, R.id.mosaic_title_layout, "field \'titleLayout\'");
        view = (View) finder.findRequiredView(source, R.id.mosaic_text, "field \'mosaicText\' and method \'onClick\'");
        target.mosaicText = (TextView) finder.castView(view, R.id.mosaic_text, "field \'mosaicText\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override public void doClick(View v) {
                                        target.onClick(v);
                                    }
                                });
        view = (View) finder.findRequiredView(source, R.id.rubber_text, "field \'rubberText\' and method \'onClick\'");
        target.rubberText = (TextView) finder.castView(view, R.id.rubber_text, "field \'rubberText\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override public void doClick(View v) {
                                        target.onClick(v);
                                    }
                                });
        view = (View) finder.findRequiredView(source, R.id.mosaic_operate_layout, "field \'mosaicOperateLayout\'");
        target.operateLayout = (RelativeLayout) finder.castView(view, R.id.mosaic_operate_layout, "field \'mosaicOperateLayout\'");
    }

    /**
     * Reached through ButterKnife.unbind. It nulls every bound field, but the click listeners stay
     * attached to the views.
     */
    public void unbindViews(T target) {
        target.mosaicView = null;
        target.backImg = null;
        target.completeText = null;
        target.titleLayout = null;
        target.mosaicText = null;
        target.rubberText = null;
        target.operateLayout = null;
    }
}
