/*
 * Fills a TopicVoteAdapter option holder's swipe layout, delete button, text input and clear icon
 * from its row view, and nulls all four on unbind. bind and unbind only forward to bindFields and
 * unbindFields.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.daimajia.swipe.SwipeLayout;

public class TopicVoteAdapter$ContentHolder$$ViewBinder<T extends TopicVoteAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindFields(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindFields(target);
    }

    public void bindFields(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup fails at bind time if the id is missing from the option layout, and castView
        // also fails if the view found is not of the declared type. The quoted text only names the
        // field in those errors.
        target.swipeLayout = (SwipeLayout) finder.castView((View) finder.findRequiredView(source, R.id.topic_vote_swipe_layout, "field 'swipeLayout'"), R.id.topic_vote_swipe_layout, "field 'swipeLayout'");
        target.deleteButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'delBtn'"), R.id.delete, "field 'delBtn'");
        target.inputEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.topic_vote_item_edit_text, "field 'inputEdit'"), R.id.topic_vote_item_edit_text, "field 'inputEdit'");
        target.clearImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.topic_vote_item_del_img, "field 'delImg'"), R.id.topic_vote_item_del_img, "field 'delImg'");
    }

    public void unbindFields(T target) {
        // Clearing the fields lets the holder stop referencing the row's views.
        target.swipeLayout = null;
        target.deleteButton = null;
        target.inputEdit = null;
        target.clearImage = null;
    }
}
