/*
 * ButterKnife binder for AuctionCategoryListFragment: bind looks up four required views by
 * resource id in the source and stores each, cast to its field type, on the target. unbind clears
 * the same four fields. The fragment reaches these through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.MyRecyclerView;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class AuctionCategoryListFragment$$ViewBinder<T extends AuctionCategoryListFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source)
  {
    bindViews(finder, target, source);
  }

  @Override
  public void unbind(T target)
  {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with the quoted description if the id is absent, and castView reports
    // a type mismatch the same way, so a layout missing any of these ids fails at bind time.
    View view = (View) finder.castView((View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'"), R.id.my_recycler_view, "field 'recyclerView'");
    target.recyclerView = (MyRecyclerView) view;

    view = (View) finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'"), R.id.ptr_frame, "field 'mPtrFrame'");
    target.ptrFrame = (PtrClassicFrameLayout) view;

    view = (View) finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
    target.emptyText = (TextView) view;

    view = (View) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) view;
  }

  public void unbindViews(T target)
  {
    // Nulling every bound view lets the fragment outlive its view hierarchy without holding
    // references to it.
    target.recyclerView = null;
    target.ptrFrame = null;
    target.emptyText = null;
    target.emptyLayout = null;
  }
}
