/*
 * Fills the TabHolder's title field from its item view for ButterKnife: bind looks up the required
 * feed_title view and casts it into feedTitleText, and unbind sets that field back to null.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionTopAdapter$TabHolder$$ViewBinder<T extends AuctionTopAdapter.TabHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.feed_title, "field 'feedTitleText'");
		target.feedTitleText = finder.castView(view, R.id.feed_title, "field 'feedTitleText'");
	}

	@Override
	public void unbind(T target) {
		target.feedTitleText = null;
	}
}
