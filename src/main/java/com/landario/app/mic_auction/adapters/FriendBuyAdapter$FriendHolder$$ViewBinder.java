/*
 * Connects FriendHolder's avatar, name and level fields to its item layout for ButterKnife: bind
 * looks up each required view by id and casts it into the matching field, and unbind sets all
 * three back to null.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class FriendBuyAdapter$FriendHolder$$ViewBinder<T extends FriendBuyAdapter.FriendHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.user_head_img, "field 'headImg'");
		target.headImg = finder.castView(view, R.id.user_head_img, "field 'headImg'");
		view = finder.findRequiredView(source, R.id.user_name_text, "field 'nameText'");
		target.nameText = finder.castView(view, R.id.user_name_text, "field 'nameText'");
		view = finder.findRequiredView(source, R.id.user_level_text, "field 'levelText'");
		target.levelText = finder.castView(view, R.id.user_level_text, "field 'levelText'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the holder keeps no reference to any of the three bound views.
		target.headImg = null;
		target.nameText = null;
		target.levelText = null;
	}
}
