/*
 * Connects ImageContentHolder's three view fields to its item layout for ButterKnife: bind looks
 * up each required view by id and casts it into the matching field in image, text, tag order, and
 * unbind clears them.
 */
package com.landario.app.mic_auction.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class FollowRecAdapter$ImageContentHolder$$ViewBinder<T extends FollowRecAdapter.ImageContentHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.item_image, "field 'imageView'");
		target.imageView = finder.castView(view, R.id.item_image, "field 'imageView'");
		view = finder.findRequiredView(source, R.id.item_text, "field 'textView'");
		target.textView = finder.castView(view, R.id.item_text, "field 'textView'");
		view = finder.findRequiredView(source, R.id.video_item_tag_img, "field 'tagView'");
		target.tagView = finder.castView(view, R.id.video_item_tag_img, "field 'tagView'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the holder keeps no reference to any of the three bound views.
		target.imageView = null;
		target.textView = null;
		target.tagView = null;
	}
}
