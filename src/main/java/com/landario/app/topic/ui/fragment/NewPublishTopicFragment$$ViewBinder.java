/*
 * Looks up the editor and the bottom widget by id in the inflated view and casts them into the
 * fragment's fields, failing with the quoted field name if either id is missing. unbind sets both
 * fields back to null.
 */
package com.landario.app.topic.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class NewPublishTopicFragment$$ViewBinder<T extends NewPublishTopicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topic_content_input_text, "field 'mTopicContentInputText'");
        target.contentEditText= finder.castView(view, R.id.topic_content_input_text,
                "field 'mTopicContentInputText'");
        view = finder.findRequiredView(source, R.id.publish_topic_bottom_widget, "field 'mTopicBottomWidget'");
        target.bottomWidget = finder.castView(view, R.id.publish_topic_bottom_widget,
                "field 'mTopicBottomWidget'");
    }

    /**
     * The fragment's posted runnables check contentEditText for null, and this reset is what makes
     * that check work after teardown.
     */
    @Override
    public void unbind(T target) {
        target.contentEditText= null;
        target.bottomWidget = null;
    }
}
