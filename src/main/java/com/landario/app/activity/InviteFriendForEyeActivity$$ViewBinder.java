/*
 * Copies the five views that InviteFriendForEyeActivity needs out of an inflated layout into its
 * fields, and clears them again later. bind receives a finder and a source, looks up each view by
 * its resource ID and casts it to the field's declared type. unbind nulls the same fields.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.AssortView;

public class InviteFriendForEyeActivity$$ViewBinder<T extends InviteFriendForEyeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails if the layout lacks that ID, and its message names the
    // quoted field, so all five IDs must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.search_input_edit, "field 'inputEdit'");
    target.inputEdit = finder.castView(view, R.id.search_input_edit, "field 'inputEdit'");
    view = finder.findRequiredView(source, R.id.search_delete_layout, "field 'delLayout'");
    target.delLayout = finder.castView(view, R.id.search_delete_layout, "field 'delLayout'");
    view = finder.findRequiredView(source, R.id.invite_expandable_list_view, "field 'mExpandableListView'");
    target.expandableListView = finder.castView(view, R.id.invite_expandable_list_view, "field 'mExpandableListView'");
    view = finder.findRequiredView(source, R.id.invite_assort_view, "field 'assortView'");
    target.assortView = finder.castView(view, R.id.invite_assort_view, "field 'assortView'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
  }

  @Override
  public void unbind(T target) {
    target.inputEdit = null;
    target.delLayout = null;
    target.expandableListView = null;
    target.assortView = null;
    target.searchLayout = null;
  }
}
