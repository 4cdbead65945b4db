/*
 * Binds the activity's rating bar, review text box and picture grid from the source by resource
 * id, and clears those three fields again in unbind.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CommentCreateActivity$$ViewBinder<T extends CommentCreateActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Each findRequiredView and castView pair finds the view and casts it to the field's type;
		// the quoted string only labels the field in error messages.
		view = finder.findRequiredView(source, R.id.review_rating_bar, "field 'mRatingBar'");
		target.ratingBar = finder.castView(view, R.id.review_rating_bar, "field 'mRatingBar'");
		view = finder.findRequiredView(source, R.id.review_input_edit_text, "field 'inputText'");
		target.inputText = finder.castView(view, R.id.review_input_edit_text, "field 'inputText'");
		view = finder.findRequiredView(source, R.id.review_recycler_view, "field 'mRecyclerView'");
		target.recyclerView = finder.castView(view, R.id.review_recycler_view, "field 'mRecyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.ratingBar = null;
		target.inputText = null;
		target.recyclerView = null;
	}
}
