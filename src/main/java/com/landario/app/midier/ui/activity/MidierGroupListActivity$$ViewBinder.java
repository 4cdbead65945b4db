/*
 * Binds the five views of the group list layout to MidierGroupListActivity: the tab strip, the
 * back and search images, the title layout and the pager. It also clears them on unbind. bind and
 * unbind simply hand off to bindViews and unbindViews, which work through the same field list.
 */
package com.landario.app.midier.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.DoubleClickRelativelayout;

public class MidierGroupListActivity$$ViewBinder<T extends MidierGroupListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		bindViews(finder, target, source);
	}

	@Override
	public void unbind(T target) {
		unbindViews(target);
	}

	/**
	 * Each view is looked up by id, and binding fails if it is missing. It is then cast to its
	 * field's type, and the quoted label only appears in failure messages. The layout must already
	 * be set on source before this runs.
	 */
	public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.mic_auction_sliding_tabs, "field 'slidingTabLayout'");
		target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.mic_auction_sliding_tabs, "field 'slidingTabLayout'");
		view = (View) finder.findRequiredView(source, R.id.title_back_image, "field 'backImg'");
		target.backImg = (ImageView) finder.castView(view, R.id.title_back_image, "field 'backImg'");
		view = (View) finder.findRequiredView(source, R.id.title_search_image, "field 'searchImg'");
		target.searchImg = (ImageView) finder.castView(view, R.id.title_search_image, "field 'searchImg'");
		view = (View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
		target.titleLayout = (DoubleClickRelativelayout) finder.castView(view, R.id.title_layout, "field 'titleLayout'");
		view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
		target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
	}

	/**
	 * Nulls each of the five fields so that nothing holds views after onDestroy calls
	 * ButterKnife.unbind.
	 */
	public void unbindViews(T target) {
		target.tabLayout = null;
		target.backImg = null;
		target.searchImg = null;
		target.titleLayout = null;
		target.viewPager = null;
	}
}
