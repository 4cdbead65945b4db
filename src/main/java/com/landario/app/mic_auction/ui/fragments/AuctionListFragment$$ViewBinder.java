/*
 * Binds the fragment's four view fields to the views with matching ids in the inflated layout, and
 * sets them back to null on unbind. bind must run after inflation and before any of these fields
 * is read.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.MyRecyclerView;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class AuctionListFragment$$ViewBinder<T extends AuctionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given field description when the id is absent from the
    // layout, and castView then checks that the found view has the declared type.
    target.recyclerView = (MyRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'"), R.id.my_recycler_view, "field 'recyclerView'");
    target.ptrFrame = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'"), R.id.ptr_frame, "field 'mPtrFrame'");
    target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
    target.emptyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.ptrFrame = null;
    target.emptyText = null;
    target.emptyLayout = null;
  }
}
