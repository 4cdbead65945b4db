/*
 * Binds the views of the circle screen's layout into the matching fields of a MidierActivity when
 * Butter Knife binds it, and clears those same fields again on unbind. bind looks up each id in
 * the given source and converts the view to the field's declared type, and unbind resets every one
 * of those fields to null. Both methods cover the same set of fields, so a view added to one has
 * to be added to the other.
 */
package com.landario.app.midier.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

// Generated code from Butter Knife. Do not modify!
public class MidierActivity$$ViewBinder<T extends MidierActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the single local view: findRequiredView resolves the id against the
   * source, and castView converts it to the target field's type. In Butter Knife a required view
   * that is missing from the layout raises an exception. The quoted description string only
   * supplies the text of that error message, so the order of lookups decides only which missing
   * view is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ptrFrame is the pull-to-refresh container whose handler the activity installs in
    // initPullRefresh, so it must be bound before initView calls that method.
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.midier_content_layout, "field 'layout'");
    target.contentLayout = finder.castView(view, R.id.midier_content_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.coordinator_head_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.coordinator_head_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.midier_info_layout, "field 'midierInfoLayout'");
    target.infoLayout = finder.castView(view, R.id.midier_info_layout, "field 'midierInfoLayout'");
    view = finder.findRequiredView(source, R.id.midier_info_icon_img, "field 'midierInfoIconImg'");
    target.infoIcon = finder.castView(view, R.id.midier_info_icon_img, "field 'midierInfoIconImg'");
    view = finder.findRequiredView(source, R.id.midier_name_text, "field 'midierNameText'");
    target.nameText = finder.castView(view, R.id.midier_name_text, "field 'midierNameText'");
    view = finder.findRequiredView(source, R.id.midier_member_text, "field 'midierMemberText'");
    target.memberText = finder.castView(view, R.id.midier_member_text, "field 'midierMemberText'");
    view = finder.findRequiredView(source, R.id.midier_topic_text, "field 'midierTopicText'");
    target.topicText = finder.castView(view, R.id.midier_topic_text, "field 'midierTopicText'");
    view = finder.findRequiredView(source, R.id.midier_add_or_exit_text, "field 'midierAddOrExitText'");
    target.addOrExitText = finder.castView(view, R.id.midier_add_or_exit_text, "field 'midierAddOrExitText'");
    view = finder.findRequiredView(source, R.id.midier_sign_layout, "field 'midierSignLayout'");
    target.signLayout = finder.castView(view, R.id.midier_sign_layout, "field 'midierSignLayout'");
    view = finder.findRequiredView(source, R.id.midier_sign_text, "field 'midierSignText'");
    target.signText = finder.castView(view, R.id.midier_sign_text, "field 'midierSignText'");
    view = finder.findRequiredView(source, R.id.midier_devote_layout, "field 'devoteLayout'");
    target.devoteLayout = finder.castView(view, R.id.midier_devote_layout, "field 'devoteLayout'");
    view = finder.findRequiredView(source, R.id.contribution_name, "field 'contributionName'");
    target.contributionName = finder.castView(view, R.id.contribution_name, "field 'contributionName'");
    view = finder.findRequiredView(source, R.id.contribution_text, "field 'contributionText'");
    target.contributionText = finder.castView(view, R.id.contribution_text, "field 'contributionText'");
    view = finder.findRequiredView(source, R.id.midier_devote_progress_bar, "field 'midierDevoteProgressBar'");
    target.devoteProgressBar = finder.castView(view, R.id.midier_devote_progress_bar, "field 'midierDevoteProgressBar'");
    view = finder.findRequiredView(source, R.id.midier_devote_recycler_view, "field 'devoteRecyclerView'");
    target.devoteRecyclerView = finder.castView(view, R.id.midier_devote_recycler_view, "field 'devoteRecyclerView'");
    view = finder.findRequiredView(source, R.id.midier_devote_arrow_img, "field 'arrowImg'");
    target.devoteArrow = finder.castView(view, R.id.midier_devote_arrow_img, "field 'arrowImg'");
    view = finder.findRequiredView(source, R.id.home_sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.home_sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.coordinator_view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.coordinator_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.publish_img, "field 'publishImg'");
    target.publishImg = finder.castView(view, R.id.publish_img, "field 'publishImg'");
    view = finder.findRequiredView(source, R.id.ershou_publish_img, "field 'ershouPublishImg'");
    target.ershouPublishImg = finder.castView(view, R.id.ershou_publish_img, "field 'ershouPublishImg'");
    // devoteView is declared as a plain View in the activity, so the found view is stored directly
    // without a castView step.
    target.devoteView = finder.findRequiredView(source, R.id.devote_view, "field 'devoteView'");
    view = finder.findRequiredView(source, R.id.midier_top_item_layout, "field 'midierTopLayout'");
    target.topLayout = finder.castView(view, R.id.midier_top_item_layout, "field 'midierTopLayout'");
  }

  /**
   * Runs from ButterKnife.unbind, which the activity calls in onDestroy. Nulling every bound field
   * drops the destroyed activity's references to its view tree. Code that runs later, such as
   * network callbacks, has to null-check these fields, as several of the activity's callbacks do.
   */
  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.contentLayout = null;
    target.appBarLayout = null;
    target.infoLayout = null;
    target.infoIcon = null;
    target.nameText = null;
    target.memberText = null;
    target.topicText = null;
    target.addOrExitText = null;
    target.signLayout = null;
    target.signText = null;
    target.devoteLayout = null;
    target.contributionName = null;
    target.contributionText = null;
    target.devoteProgressBar = null;
    target.devoteRecyclerView = null;
    target.devoteArrow = null;
    target.slidingTabs = null;
    target.viewPager = null;
    target.publishImg = null;
    target.ershouPublishImg = null;
    target.devoteView = null;
    target.topLayout = null;
  }
}
