/*
 * Wires the AdTopicTeamItemHolder's image and name views. bind finds each required id in the
 * source, casts it to the field's type and assigns it, and throws if a view is missing or
 * mistyped. unbind clears both fields.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AdTopicTeamItemHolder$$ViewBinder<T extends AdTopicTeamItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ad_topic_team_item_img, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.ad_topic_team_item_img, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.ad_topic_team_item_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.ad_topic_team_item_text, "field 'nameText'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.nameText = null;
    }
}
