/*
 * Fills the bottom widget's view fields from a ButterKnife finder and later clears them. bind
 * hands off to injectViews, which for each of 15 layout ids looks the view up under source and
 * casts it to the target field's type. unbind hands off to unbindViews, which nulls those same 15
 * fields. The widget's constructor starts binding through ButterKnife.bind after inflating its
 * layout, so every id used here must exist in that inflated tree.
 */
package com.landario.app.topic.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PublishTopicBottomWidget$$ViewBinder<T extends PublishTopicBottomWidget> implements ButterKnife.ViewBinder<T> {
    /**
     * Entry point that ButterKnife calls; all of the lookup work happens in injectViews.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        injectViews(finder, target, source);
    }

    /**
     * Called when ButterKnife unbinds the target; it drops the widget's view references.
     */
    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * Each pair first finds a view that must exist under source, then casts it to the declared
     * field type. ButterKnife's Finder throws, naming the quoted field, when the id is absent or
     * the cast fails. A layout change that drops or retypes one of these views therefore breaks
     * construction of the widget.
     */
    public void injectViews(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.publish_keyboard_img, "field 'keyboardImg'");
        target.keyboardImg = finder.castView(view, R.id.publish_keyboard_img, "field 'keyboardImg'");
        view = (View) finder.findRequiredView(source, R.id.publish_face_img, "field 'faceImg'");
        target.faceImg = finder.castView(view, R.id.publish_face_img, "field 'faceImg'");
        view = (View) finder.findRequiredView(source, R.id.publish_invite_img, "field 'inviteImg'");
        target.inviteImg = finder.castView(view, R.id.publish_invite_img, "field 'inviteImg'");
        view = (View) finder.findRequiredView(source, R.id.publish_vote_img, "field 'voteImg'");
        target.voteImg = finder.castView(view, R.id.publish_vote_img, "field 'voteImg'");
        view = (View) finder.findRequiredView(source, R.id.publish_location_img, "field 'locationImg'");
        target.locationImg = finder.castView(view, R.id.publish_location_img, "field 'locationImg'");
        view = (View) finder.findRequiredView(source, R.id.face_layout, "field 'faceLayout'");
        target.faceLayout = finder.castView(view, R.id.face_layout, "field 'faceLayout'");
        view = (View) finder.findRequiredView(source, R.id.face_view_pager, "field 'faceViewPager'");
        target.faceViewPager = finder.castView(view, R.id.face_view_pager, "field 'faceViewPager'");
        view = (View) finder.findRequiredView(source, R.id.dot_view_layout, "field 'dotViewLayout'");
        target.dotViewLayout = finder.castView(view, R.id.dot_view_layout, "field 'dotViewLayout'");
        // The field name does not match the id here: the scroll view registered as
        // face_parent_horizontal_layout is stored in styleScrollView.
        view = (View) finder.findRequiredView(source, R.id.face_parent_horizontal_layout, "field 'styleScrollView'");
        target.styleScrollView = finder.castView(view, R.id.face_parent_horizontal_layout, "field 'styleScrollView'");
        view = (View) finder.findRequiredView(source, R.id.face_add_layout, "field 'faceAddLayout'");
        target.faceAddLayout = finder.castView(view, R.id.face_add_layout, "field 'faceAddLayout'");
        view = (View) finder.findRequiredView(source, R.id.face_item_layout, "field 'faceItemLayout'");
        target.faceItemLayout = finder.castView(view, R.id.face_item_layout, "field 'faceItemLayout'");
        view = (View) finder.findRequiredView(source, R.id.topic_subject_text, "field 'subjectText'");
        target.subjectText = finder.castView(view, R.id.topic_subject_text, "field 'subjectText'");
        view = (View) finder.findRequiredView(source, R.id.topic_location_text, "field 'locationText'");
        target.locationText = finder.castView(view, R.id.topic_location_text, "field 'locationText'");
        view = (View) finder.findRequiredView(source, R.id.topic_info_layout, "field 'infoLayout'");
        target.infoLayout = finder.castView(view, R.id.topic_info_layout, "field 'infoLayout'");
        view = (View) finder.findRequiredView(source, R.id.topic_media_layout, "field 'topicMediaLayout'");
        target.topicMediaLayout = finder.castView(view, R.id.topic_media_layout, "field 'topicMediaLayout'");
    }

    /**
     * Must null exactly the fields that injectViews sets, so a field added there has to be cleared
     * here as well.
     */
    public void unbindViews(T target) {
        target.keyboardImg = null;
        target.faceImg = null;
        target.inviteImg = null;
        target.voteImg = null;
        target.locationImg = null;
        target.faceLayout = null;
        target.faceViewPager = null;
        target.dotViewLayout = null;
        target.styleScrollView = null;
        target.faceAddLayout = null;
        target.faceItemLayout = null;
        target.subjectText = null;
        target.locationText = null;
        target.infoLayout = null;
        target.topicMediaLayout = null;
    }
}
