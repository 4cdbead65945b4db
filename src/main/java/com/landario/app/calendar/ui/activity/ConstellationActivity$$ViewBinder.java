/*
 * Links ConstellationActivity's six view fields to the views in its layout by resource id, and
 * clears them again. bind delegates to bindViews, which finds each view with findRequiredView and
 * then converts it to the field's type with castView. The quoted strings passed with each id only
 * label the field for the finder. unbind delegates to unbindViews, which sets the same six fields
 * back to null.
 */
package com.landario.app.calendar.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ConstellationActivity$$ViewBinder<T extends ConstellationActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		bindViews(finder, target, source);
	}

	@Override
	public void unbind(T target) {
		unbindViews(target);
	}

	/**
	 * Each id must be present in source; findRequiredView fails on a missing view instead of
	 * leaving the field null, so a layout without one of these ids cannot be bound.
	 */
	public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.constellation_icon_img, "field 'mConstellationIconImg'");
		target.iconImage = finder.castView(view, R.id.constellation_icon_img, "field 'mConstellationIconImg'");
		view = finder.findRequiredView(source, R.id.constellation_name_text, "field 'mConstellationNameText'");
		target.nameText = finder.castView(view, R.id.constellation_name_text, "field 'mConstellationNameText'");
		view = finder.findRequiredView(source, R.id.constellation_date_text, "field 'mConstellationDateText'");
		target.dateText = finder.castView(view, R.id.constellation_date_text, "field 'mConstellationDateText'");
		view = finder.findRequiredView(source, R.id.constellation_info_layout, "field 'mConstellationInfoLayout'");
		target.infoLayout = finder.castView(view, R.id.constellation_info_layout, "field 'mConstellationInfoLayout'");
		view = finder.findRequiredView(source, R.id.home_sliding_tabs, "field 'mSlidingTabs'");
		target.slidingTabs = finder.castView(view, R.id.home_sliding_tabs, "field 'mSlidingTabs'");
		view = finder.findRequiredView(source, R.id.coordinator_view_pager, "field 'mViewPager'");
		target.viewPager = finder.castView(view, R.id.coordinator_view_pager, "field 'mViewPager'");
	}

	/**
	 * Reverses bindViews field by field, dropping the activity's references to its views.
	 */
	public void unbindViews(T target) {
		target.iconImage = null;
		target.nameText = null;
		target.dateText = null;
		target.infoLayout = null;
		target.slidingTabs = null;
		target.viewPager = null;
	}
}
