/*
 * Looks up each view of the subject screen in the given source by resource ID and assigns it to
 * the matching package-private field of a SubjectActivity, then clears those same fields on
 * unbind. ButterKnife calls bind when the activity binds itself in initView and calls unbind from
 * onDestroy, so the fields are non-null only between those two calls. Each lookup is required: a
 * missing ID makes the finder fail at bind time instead of leaving a null field.
 */
package com.landario.app.midier.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.midier.ui.widget.MidierProgressView;
import com.landario.app.midier.ui.widget.MyAppBarLayout;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.widget.MyCoordinatorLayout;

/**
 * The type parameter lets the same binder serve any SubjectActivity subclass, since it only
 * touches fields declared there.
 */
public class SubjectActivity$$ViewBinder<T extends SubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the view, then casts it to
    // the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.zoom_img_view, "field 'zoomImgView'");
    target.zoomImgView = finder.castView(view, R.id.zoom_img_view, "field 'zoomImgView'");
    view = finder.findRequiredView(source, R.id.subject_name_text, "field 'subjectNameText'");
    target.subjectNameText = finder.castView(view, R.id.subject_name_text, "field 'subjectNameText'");
    view = finder.findRequiredView(source, R.id.subject_info_text, "field 'subjectInfoText'");
    target.subjectInfoText = finder.castView(view, R.id.subject_info_text, "field 'subjectInfoText'");
    view = finder.findRequiredView(source, R.id.top_content_img, "field 'topContentImg'");
    target.topContentImg = finder.castView(view, R.id.top_content_img, "field 'topContentImg'");
    view = finder.findRequiredView(source, R.id.subject_desc_text, "field 'subjectDescText'");
    target.subjectDescText = finder.castView(view, R.id.subject_desc_text, "field 'subjectDescText'");
    view = finder.findRequiredView(source, R.id.subject_desc_more_text, "field 'descMoreText'");
    target.descMoreText = finder.castView(view, R.id.subject_desc_more_text, "field 'descMoreText'");
    view = finder.findRequiredView(source, R.id.top_desc_layout, "field 'topDescLayout'");
    target.topDescLayout = finder.castView(view, R.id.top_desc_layout, "field 'topDescLayout'");
    view = finder.findRequiredView(source, R.id.coordinator_content_layout, "field 'coordinatorContentLayout'");
    target.coordinatorContentLayout = finder.castView(view, R.id.coordinator_content_layout, "field 'coordinatorContentLayout'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    view = finder.findRequiredView(source, R.id.subject_view, "field 'subjectView'");
    target.subjectView = view;
    view = finder.findRequiredView(source, R.id.img_content_layout, "field 'imgContentLayout'");
    target.imgContentLayout = finder.castView(view, R.id.img_content_layout, "field 'imgContentLayout'");
    view = finder.findRequiredView(source, R.id.home_sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.home_sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.coordinator_head_layout, "field 'coordinatorHeadLayout'");
    target.coordinatorHeadLayout = finder.castView(view, R.id.coordinator_head_layout, "field 'coordinatorHeadLayout'");
    // The description names mViewPager while the field is viewPager, so a failure message here
    // shows mViewPager rather than the field's name.
    view = finder.findRequiredView(source, R.id.coordinator_view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.coordinator_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.subject_content_layout, "field 'subjectContentLayout'");
    target.subjectContentLayout = finder.castView(view, R.id.subject_content_layout, "field 'subjectContentLayout'");
    view = finder.findRequiredView(source, R.id.subject_progress_view, "field 'mProgressView'");
    target.progressView = finder.castView(view, R.id.subject_progress_view, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.midier_layout, "field 'midierLayout'");
    target.midierLayout = finder.castView(view, R.id.midier_layout, "field 'midierLayout'");
    view = finder.findRequiredView(source, R.id.midier_icon_img, "field 'midierIconImg'");
    target.midierIconImg = finder.castView(view, R.id.midier_icon_img, "field 'midierIconImg'");
    view = finder.findRequiredView(source, R.id.midier_name_text, "field 'midierNameText'");
    target.midierNameText = finder.castView(view, R.id.midier_name_text, "field 'midierNameText'");
    view = finder.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
    target.bottomLineView = view;
    view = finder.findRequiredView(source, R.id.publish_img, "field 'publishImg'");
    target.publishImg = finder.castView(view, R.id.publish_img, "field 'publishImg'");
    // The board views are bound even though the activity shows them only when the detail response
    // enables the board. Binding does not depend on visibility.
    view = finder.findRequiredView(source, R.id.subject_bang_layout, "field 'bangLayout'");
    target.bangLayout = finder.castView(view, R.id.subject_bang_layout, "field 'bangLayout'");
    view = finder.findRequiredView(source, R.id.gift_grid_layout, "field 'giftLayout'");
    target.giftLayout = finder.castView(view, R.id.gift_grid_layout, "field 'giftLayout'");
    view = finder.findRequiredView(source, R.id.subject_bang_line_view, "field 'bangLineView'");
    target.bangLineView = view;
    view = finder.findRequiredView(source, R.id.subject_bang_grid_layout, "field 'bangChildLayout'");
    target.bangChildLayout = finder.castView(view, R.id.subject_bang_grid_layout, "field 'bangChildLayout'");
  }

  @Override
  public void unbind(T target) {
    target.zoomImgView = null;
    target.subjectNameText = null;
    target.subjectInfoText = null;
    target.topContentImg = null;
    target.subjectDescText = null;
    target.descMoreText = null;
    target.topDescLayout = null;
    target.coordinatorContentLayout = null;
    target.subjectView = null;
    target.imgContentLayout = null;
    target.slidingTabs = null;
    target.coordinatorHeadLayout = null;
    target.viewPager = null;
    target.subjectContentLayout = null;
    target.progressView = null;
    target.midierLayout = null;
    target.midierIconImg = null;
    target.midierNameText = null;
    target.bottomLineView = null;
    target.publishImg = null;
    target.bangLayout = null;
    target.giftLayout = null;
    target.bangLineView = null;
    target.bangChildLayout = null;
  }
}
