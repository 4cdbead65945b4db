/*
 * Binds the search screen's six views from the inflated layout into the activity's fields, and
 * releases them again. Each view is looked up by id as a required view and then cast to the
 * field's widget type. The quoted text is only the description ButterKnife puts in its error when
 * the lookup or the cast fails.
 */
package com.landario.app.midier.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierSearchActivity$$ViewBinder<T extends MidierSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each value is cast and stored in a
        // field before the next lookup replaces it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.search_input_edit, "field 'mInputEdit'");
        target.inputEdit = (EditText) finder.castView(view, R.id.search_input_edit, "field 'mInputEdit'");
        view = (View) finder.findRequiredView(source, R.id.search_delete_image, "field 'mDeleteImage'");
        target.deleteImage = (ImageView) finder.castView(view, R.id.search_delete_image, "field 'mDeleteImage'");
        view = (View) finder.findRequiredView(source, R.id.search_delete_layout, "field 'mDeleteLayout'");
        target.deleteLayout = (LinearLayout) finder.castView(view, R.id.search_delete_layout, "field 'mDeleteLayout'");
        view = (View) finder.findRequiredView(source, R.id.search_cancle_text, "field 'mCancleText'");
        target.cancelText = (TextView) finder.castView(view, R.id.search_cancle_text, "field 'mCancleText'");
        view = (View) finder.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
        target.inputLayout = (RelativeLayout) finder.castView(view, R.id.input_layout, "field 'mInputLayout'");
        view = (View) finder.findRequiredView(source, R.id.auction_search_history_recycler_view, "field 'mRecyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.auction_search_history_recycler_view, "field 'mRecyclerView'");
    }

    /**
     * Clears every field that bind set, so the activity no longer holds the views after it is
     * unbound. bind must run again before the fields are used.
     */
    @Override
    public void unbind(T target) {
        target.inputEdit = null;
        target.deleteImage = null;
        target.deleteLayout = null;
        target.cancelText = null;
        target.inputLayout = null;
        target.recyclerView = null;
    }
}
