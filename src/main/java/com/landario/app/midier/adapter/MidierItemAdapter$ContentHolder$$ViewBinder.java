/*
 * Copies the five views of one profile row out of the inflated layout into the matching
 * ContentHolder fields, and clears them again. bind looks up each id with findRequiredView and
 * casts the view to the type of the field it fills. unbind sets the same five fields to null, so
 * the holder's views are usable only between a bind and the next unbind.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierItemAdapter$ContentHolder$$ViewBinder<T extends MidierItemAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;

        // Fields
        view = finder.findRequiredView(source, R.id.midier_item_icon_img, "field 'iconImg'");
        // findRequiredView fails on an id absent from the layout, and the quoted text names the
        // field in that error.
        target.iconImg = finder.castView(view, R.id.midier_item_icon_img, "field 'iconImg'");
        view = finder.findRequiredView(source, R.id.midier_item_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.midier_item_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.midier_new_topic_num_text, "field 'topicNumText'");
        target.topicNumText = finder.castView(view, R.id.midier_new_topic_num_text, "field 'topicNumText'");
        view = finder.findRequiredView(source, R.id.devote_img, "field 'devoteImg'");
        target.devoteImg = finder.castView(view, R.id.devote_img, "field 'devoteImg'");
        view = finder.findRequiredView(source, R.id.devote_post_text, "field 'devotePostText'");
        target.devotePostText = finder.castView(view, R.id.devote_post_text, "field 'devotePostText'");
    }

    @Override
    public void unbind(T target) {
        // Fields
        target.iconImg = null;
        target.nameText = null;
        target.topicNumText = null;
        target.devoteImg = null;
        target.devotePostText = null;
    }
}
