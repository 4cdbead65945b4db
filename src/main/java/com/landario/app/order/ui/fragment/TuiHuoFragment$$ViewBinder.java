/*
 * Connects the fragment's view fields to the views of an inflated layout. bind looks up each
 * required id through the Finder, casts the result to the field's type and stores it on the
 * target. unbind sets the same nine fields back to null. bind has to run after the layout is
 * inflated and before any of these fields is read, because the fragment's init methods dereference
 * them straight away.
 */
package com.landario.app.order.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class TuiHuoFragment$$ViewBinder<T extends com.landario.app.order.ui.fragment.TuiHuoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call carries a description
    // string that ButterKnife uses in its error message when an id is missing from the layout.
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.left_text, "field \'mLeftText\'"), R.id.left_text, "field \'mLeftText\'");
    target.leftTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field \'mRightText\'"), R.id.right_text, "field \'mRightText\'");
    target.rightTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.order_return_title_layout, "field \'mOrderReturnTitleLayout\'"), R.id.order_return_title_layout, "field \'mOrderReturnTitleLayout\'");
    target.orderReturnTitleLayout = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field \'mRecyclerView\'"), R.id.recycler_view, "field \'mRecyclerView\'");
    target.recyclerView = (RecyclerView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field \'mPtrFrame\'"), R.id.ptr_frame, "field \'mPtrFrame\'");
    target.ptrFrame = (PtrClassicFrameLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.empty_img, "field \'mEmptyImg\'"), R.id.empty_img, "field \'mEmptyImg\'");
    target.emptyImg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field \'mEmptyText\'"), R.id.empty_text, "field \'mEmptyText\'");
    target.emptyText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field \'mEmptyLayout\'"), R.id.empty_layout, "field \'mEmptyLayout\'");
    target.emptyLayout = (LinearLayout) view;
    // The bottom line field is declared as a plain View, so no castView step is needed here.
    view = finder.findRequiredView(source, R.id.bottom_line_view, "field \'lineView\'");
    target.bottomLineView = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the fragment drop its references to the destroyed view
    // hierarchy. The fragment calls this from onDestroyView, and no field may be used again until
    // the next bind.
    target.leftTextView = null;
    target.rightTextView = null;
    target.orderReturnTitleLayout = null;
    target.recyclerView = null;
    target.ptrFrame = null;
    target.emptyImg = null;
    target.emptyText = null;
    target.emptyLayout = null;
    target.bottomLineView = null;
  }
}
