/*
 * Binds six views of the home screen layout to fields of a NewHomeFragment, then clears them
 * again. bind looks up each id in the given source, casts the view to its field's widget type and
 * stores it. unbind nulls the same six fields, so they hold views only between a bind and the next
 * unbind.
 */
package com.landario.app.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.sliding.SlidingTabLayout;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind( final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. findRequiredView reports a missing id with the
		// quoted field description, and castView does the same for a wrong type.
		View view;
		view = (View) finder.findRequiredView( source, R.id.home_node_view_pager, "field 'mViewPager'");
		target.viewPager = (ViewPager) finder.castView(view, R.id.home_node_view_pager, "field 'mViewPager'");
		view = (View) finder.findRequiredView( source, R.id.home_sliding_tabs, "field 'slidingTabLayout'");
		target.slidingTabLayout = (SlidingTabLayout) finder.castView(view, R.id.home_sliding_tabs, "field 'slidingTabLayout'");
		view = (View) finder.findRequiredView( source, R.id.home_search_layout, "field 'searchLayout'");
		target.searchLayout = (RelativeLayout) finder.castView(view, R.id.home_search_layout, "field 'searchLayout'");
		view = (View) finder.findRequiredView( source, R.id.home_message_layout, "field 'messageLayout'");
		target.messageLayout = (RelativeLayout) finder.castView(view, R.id.home_message_layout, "field 'messageLayout'");
		view = (View) finder.findRequiredView( source, R.id.home_message_tip, "field 'msgTipView'");
		target.msgTipView = (TextView) finder.castView(view, R.id.home_message_tip, "field 'msgTipView'");
		view = (View) finder.findRequiredView( source, R.id.home_topic_publish_img, "field 'topicPublishImg'");
		target.topicPublishImg = (ImageView) finder.castView(view, R.id.home_topic_publish_img, "field 'topicPublishImg'");
	}

	@Override
	public void unbind(T target) {
		// Dropping these references keeps the fragment from holding onto its old views; the fields
		// must be bound again before use.
		target.viewPager = null;
		target.slidingTabLayout = null;
		target.searchLayout = null;
		target.messageLayout = null;
		target.msgTipView = null;
		target.topicPublishImg = null;
	}
}
