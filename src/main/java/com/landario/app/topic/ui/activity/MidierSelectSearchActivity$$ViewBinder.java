/*
 * Looks up each view of MidierSelectSearchActivity by its layout id and assigns it to the matching
 * field, then nulls the same fields on unbind. bind delegates to bindViews and unbind to
 * unbindViews, so every field set in one is cleared in the other, and adding a bound field means
 * changing both methods. The quoted strings only label fields in failure messages and differ from
 * the field names actually assigned.
 */
package com.landario.app.topic.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierSelectSearchActivity$$ViewBinder<T extends MidierSelectSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and castView casts the found view
    // to the field's type; the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.search_input_edit, "field 'mInputEdit'");
    target.inputEdit = finder.castView(view, R.id.search_input_edit, "field 'mInputEdit'");
    view = finder.findRequiredView(source, R.id.search_delete_image, "field 'mDeleteImage'");
    target.deleteImage = finder.castView(view, R.id.search_delete_image, "field 'mDeleteImage'");
    view = finder.findRequiredView(source, R.id.search_delete_layout, "field 'mDeleteLayout'");
    target.deleteLayout = finder.castView(view, R.id.search_delete_layout, "field 'mDeleteLayout'");
    view = finder.findRequiredView(source, R.id.search_cancle_text, "field 'mCancleText'");
    target.cancelText = finder.castView(view, R.id.search_cancle_text, "field 'mCancleText'");
    view = finder.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
    target.inputLayout = finder.castView(view, R.id.input_layout, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.no_search_result_text, "field 'noSearchTipText'");
    target.noSearchResultText = finder.castView(view, R.id.no_search_result_text, "field 'noSearchTipText'");
    view = finder.findRequiredView(source, R.id.midier_search_recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.midier_search_recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Drops each view reference so the activity no longer holds its views after unbind, which
   * ButterKnife.unbind in onDestroy reaches.
   */
  public void unbindViews(T target) {
    target.inputEdit = null;
    target.deleteImage = null;
    target.deleteLayout = null;
    target.cancelText = null;
    target.inputLayout = null;
    target.noSearchResultText = null;
    target.recyclerView = null;
  }
}
