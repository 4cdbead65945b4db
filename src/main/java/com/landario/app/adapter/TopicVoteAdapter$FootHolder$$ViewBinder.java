/*
 * Fills a TopicVoteAdapter footer holder's add and confirm text views from the footer view and
 * nulls them on unbind, with bind and unbind forwarding to bindFields and unbindFields.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class TopicVoteAdapter$FootHolder$$ViewBinder<T extends TopicVoteAdapter.FootHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindFields(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindFields(target);
    }

    public void bindFields(ButterKnife.Finder finder, T target, Object source) {
        // A missing id, or a view that is not a TextView, makes binding fail rather than leaving
        // the field null.
        target.addText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_vote_foot_add_text, "field 'addText'"), R.id.topic_vote_foot_add_text, "field 'addText'");
        target.confirmText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_vote_foot_confirm_text, "field 'confirmText'"), R.id.topic_vote_foot_confirm_text, "field 'confirmText'");
    }

    public void unbindFields(T target) {
        target.addText = null;
        target.confirmText = null;
    }
}
