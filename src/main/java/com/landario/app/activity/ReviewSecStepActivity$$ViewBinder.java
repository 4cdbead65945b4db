/*
 * Copies the four review-screen views found by resource id into the activity's fields when
 * binding, and sets those same fields back to null when unbinding.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReviewSecStepActivity$$ViewBinder<T extends ReviewSecStepActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field text when the id is not in the layout, and
        // castView fails when the view is not of the expected type, so each of these views must
        // exist.
        target.inputEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.review_sec_input_edit_text, "field 'inputEdit'"), R.id.review_sec_input_edit_text, "field 'inputEdit'");
        target.ratingBar = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.review_sec_rating_bar, "field 'ratingBar'"), R.id.review_sec_rating_bar, "field 'ratingBar'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.review_sec_recycler_view, "field 'mRecyclerView'"), R.id.review_sec_recycler_view, "field 'mRecyclerView'");
        target.priceEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.review_sec_price_input_edit_text, "field 'priceEdit'"), R.id.review_sec_price_input_edit_text, "field 'priceEdit'");
    }

    @Override
    public void unbind(T target) {
        // Only the four bound fields are cleared; the activity keeps every other reference it
        // holds.
        target.inputEdit = null;
        target.ratingBar = null;
        target.recyclerView = null;
        target.priceEdit = null;
    }
}
