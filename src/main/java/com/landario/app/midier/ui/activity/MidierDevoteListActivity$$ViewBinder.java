/*
 * Copies the views of the devote ranking layout into the eleven matching fields of
 * MidierDevoteListActivity and sets them back to null on unbind. ButterKnife calls bind with the
 * layout source once the layout is in place, and bind hands off to bindViews. It calls unbind when
 * the activity is torn down, and unbind hands off to unbindViews. Both helpers use the same field
 * list, so a field added to one must be added to the other.
 */
package com.landario.app.midier.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.widget.RoundTextView;
import com.landario.app.widget.RoundedImageView;

public class MidierDevoteListActivity$$ViewBinder<T extends MidierDevoteListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		bindViews(finder, target, source);
	}

	@Override
	public void unbind(T target) {
		unbindViews(target);
	}

	/**
	 * Each id goes through two steps: findRequiredView looks it up in source, and ButterKnife
	 * fails binding when the id is absent, then castView checks it against the field's declared
	 * type. The quoted string only labels the view in those failure messages. The one local view
	 * is reused for every lookup, so every assignment must follow its own findRequiredView call.
	 */
	public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'");
		target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.sliding_tab_layout, "field 'slidingTabLayout'");
		view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
		target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
		view = (View) finder.findRequiredView(source, R.id.devote_diff_text, "field 'devoteDiffText'");
		target.devoteDiffText = (TextView) finder.castView(view, R.id.devote_diff_text, "field 'devoteDiffText'");
		view = (View) finder.findRequiredView(source, R.id.devote_head_img, "field 'devoteHeadImg'");
		target.devoteHeadImg = (RoundedImageView) finder.castView(view, R.id.devote_head_img, "field 'devoteHeadImg'");
		view = (View) finder.findRequiredView(source, R.id.devote_img, "field 'devoteImg'");
		target.devoteImg = (ImageView) finder.castView(view, R.id.devote_img, "field 'devoteImg'");
		view = (View) finder.findRequiredView(source, R.id.right_arrow_img, "field 'rightArrawImg'");
		target.rightArrowImg = (ImageView) finder.castView(view, R.id.right_arrow_img, "field 'rightArrawImg'");
		view = (View) finder.findRequiredView(source, R.id.devote_post_text, "field 'devotePostText'");
		target.devotePostText = (RoundTextView) finder.castView(view, R.id.devote_post_text, "field 'devotePostText'");
		view = (View) finder.findRequiredView(source, R.id.devote_num_text, "field 'devoteNumText'");
		target.devoteNumText = (TextView) finder.castView(view, R.id.devote_num_text, "field 'devoteNumText'");
		view = (View) finder.findRequiredView(source, R.id.devote_progress_bar, "field 'devoteProgressBar'");
		target.devoteProgressBar = (ProgressBar) finder.castView(view, R.id.devote_progress_bar, "field 'devoteProgressBar'");
		view = (View) finder.findRequiredView(source, R.id.midier_devote_user_img, "field 'userImg'");
		target.userImg = (RoundedImageView) finder.castView(view, R.id.midier_devote_user_img, "field 'userImg'");
		view = (View) finder.findRequiredView(source, R.id.midier_devote_position_text, "field 'devotePositionText'");
		target.devotePositionText = (TextView) finder.castView(view, R.id.midier_devote_position_text, "field 'devotePositionText'");
	}

	/**
	 * Clears every field that bindViews set, so the activity holds no views after
	 * ButterKnife.unbind runs in onDestroy. Code that runs later, such as image-load callbacks,
	 * sees null rather than a detached view.
	 */
	public void unbindViews(T target) {
		target.tabLayout = null;
		target.viewPager = null;
		target.devoteDiffText = null;
		target.devoteHeadImg = null;
		target.devoteImg = null;
		target.rightArrowImg = null;
		target.devotePostText = null;
		target.devoteNumText = null;
		target.devoteProgressBar = null;
		target.userImg = null;
		target.devotePositionText = null;
	}
}
