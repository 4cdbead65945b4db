/*
 * Fills every view field of MidierProfileHolder from its row layout when ButterKnife.bind runs in
 * the holder's constructor, and unbind nulls the same fields. Each lookup goes through
 * findRequiredView, which throws and quotes the field name if the id is absent. Every id here must
 * therefore exist in the profile row layout, even where a display mode hides that view.
 */
package com.landario.app.midier.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierProfileListAdapter$MidierProfileHolder$$ViewBinder<T extends MidierProfileListAdapter.MidierProfileHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // topLine is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.midier_profile_item_top_line, "field 'topLine'");
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.midier_head_icon_img, "field 'iconImg'");
    // castView converts the found view to the field's declared type, such as RoundedImageView
    // here. If the view has another class, its error names the field.
    target.iconImg = finder.castView(view, R.id.midier_head_icon_img, "field 'iconImg'");
    view = finder.findRequiredView(source, R.id.midier_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.midier_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.midier_des_text, "field 'desText'");
    target.desText = finder.castView(view, R.id.midier_des_text, "field 'desText'");
    view = finder.findRequiredView(source, R.id.midier_info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.midier_info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.midier_pepople_num_text, "field 'peopleNumText'");
    target.peopleNumText = finder.castView(view, R.id.midier_pepople_num_text, "field 'peopleNumText'");
    view = finder.findRequiredView(source, R.id.midier_topic_num_text, "field 'topicNumText'");
    target.topicNumText = finder.castView(view, R.id.midier_topic_num_text, "field 'topicNumText'");
    view = finder.findRequiredView(source, R.id.midier_profile_arrow_img, "field 'arrowImg'");
    target.arrowImg = finder.castView(view, R.id.midier_profile_arrow_img, "field 'arrowImg'");
    view = finder.findRequiredView(source, R.id.midier_new_topic_nums_text, "field 'newTopicText'");
    target.newTopicText = finder.castView(view, R.id.midier_new_topic_nums_text, "field 'newTopicText'");
    view = finder.findRequiredView(source, R.id.devote_img, "field 'devoteImg'");
    target.devoteImg = finder.castView(view, R.id.devote_img, "field 'devoteImg'");
    view = finder.findRequiredView(source, R.id.devote_post_text, "field 'devotePostText'");
    target.devotePostText = finder.castView(view, R.id.devote_post_text, "field 'devotePostText'");
    view = finder.findRequiredView(source, R.id.unread_num_text, "field 'unreadText'");
    target.unreadText = finder.castView(view, R.id.unread_num_text, "field 'unreadText'");
  }

  /**
   * Clears the same twelve fields that bind set, so the holder no longer references the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.topLine = null;
    target.iconImg = null;
    target.nameText = null;
    target.desText = null;
    target.infoLayout = null;
    target.peopleNumText = null;
    target.topicNumText = null;
    target.arrowImg = null;
    target.newTopicText = null;
    target.devoteImg = null;
    target.devotePostText = null;
    target.unreadText = null;
  }
}
