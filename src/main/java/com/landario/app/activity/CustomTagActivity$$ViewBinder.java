/*
 * Binds the eight view fields of CustomTagActivity from a given source by resource id, and clears
 * them again. The field type decides the cast, and the quoted text names the field in any error.
 */
package com.landario.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CustomTagActivity$$ViewBinder<T extends CustomTagActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView finds the view under source and castView turns it into the
   * field's declared type. If either step fails, an error is raised that carries the quoted field
   * description.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_search_input_edit, "field 'inputEdit'");
    target.inputEdit = finder.castView(view, R.id.tag_search_input_edit, "field 'inputEdit'");
    view = finder.findRequiredView(source, R.id.tag_search_cancle, "field 'cancleText'");
    target.cancleText = finder.castView(view, R.id.tag_search_cancle, "field 'cancleText'");
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.tagLayout = finder.castView(view, R.id.tag_layout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.search_delete_layout, "field 'deleteLayout'");
    target.deleteLayout = finder.castView(view, R.id.search_delete_layout, "field 'deleteLayout'");
    view = finder.findRequiredView(source, R.id.tag_recent_flow_layout, "field 'recentLayout'");
    target.recentLayout = finder.castView(view, R.id.tag_recent_flow_layout, "field 'recentLayout'");
    view = finder.findRequiredView(source, R.id.tag_flow_layout, "field 'recLayout'");
    target.recLayout = finder.castView(view, R.id.tag_flow_layout, "field 'recLayout'");
    view = finder.findRequiredView(source, R.id.tag_search_result_layout, "field 'searchResultLayout'");
    target.searchResultLayout = finder.castView(view, R.id.tag_search_result_layout, "field 'searchResultLayout'");
    view = finder.findRequiredView(source, R.id.tag_search_list_view, "field 'mListView'");
    target.listView = finder.castView(view, R.id.tag_search_list_view, "field 'mListView'");
  }

  /**
   * Nulls the same eight fields that bind sets, so the activity stops holding its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.inputEdit = null;
    target.cancleText = null;
    target.tagLayout = null;
    target.deleteLayout = null;
    target.recentLayout = null;
    target.recLayout = null;
    target.searchResultLayout = null;
    target.listView = null;
  }
}
