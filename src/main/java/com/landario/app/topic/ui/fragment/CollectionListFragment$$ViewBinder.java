/*
 * Connects CollectionListFragment's four view fields to views looked up by id in the inflated
 * layout, and clears them again on unbind. findRequiredView takes a description string that names
 * the field in its error, and castView converts the found view to the field's declared type.
 */
package com.landario.app.topic.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.landario.app.R;

public class CollectionListFragment$$ViewBinder<T extends CollectionListFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wenwan_empty_layout, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.empty_text_view, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text_view, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.data_list_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.data_list_layout, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.wenwan_list_view, "field 'mListView'");
    // The description names the field 'mListView', although the value is stored in listView.
    target.listView = finder.castView(view, R.id.wenwan_list_view, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references keeps the fragment from holding views after its layout is gone.
    target.emptyView = null;
    target.emptyText = null;
    target.ptrLayout = null;
    target.listView = null;
  }
}
