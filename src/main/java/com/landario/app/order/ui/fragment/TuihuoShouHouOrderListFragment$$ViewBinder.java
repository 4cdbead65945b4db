/*
 * Attaches the fragment's nine view fields to the views with matching ids inside the given source,
 * and clears them again. bind looks each id up through the ButterKnife finder and casts the result
 * to the field's type. unbind sets every field back to null. ButterKnife.bind in the fragment's
 * onCreateView reaches bind, and ButterKnife.unbind in onDestroyView reaches unbind.
 */
package com.landario.app.order.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class TuihuoShouHouOrderListFragment$$ViewBinder<T extends TuihuoShouHouOrderListFragment>
        implements ButterKnife.ViewBinder<T>
{
    /**
     * findRequiredView fails with an error naming the quoted field when the id is not found in
     * source, so a layout lacking any of these ids breaks at bind time rather than at first use of
     * the field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.leftText = finder.<TextView> castView((View)finder.findRequiredView(source, com.landario.app.R.id.left_text, "field \'mLeftText\'"), com.landario.app.R.id.left_text, "field \'mLeftText\'");
        target.rightText = finder.<TextView> castView((View)finder.findRequiredView(source, com.landario.app.R.id.right_text, "field \'mRightText\'"), com.landario.app.R.id.right_text, "field \'mRightText\'");
        target.titleLayout = finder.<RelativeLayout> castView((View)finder.findRequiredView(source, com.landario.app.R.id.order_return_title_layout, "field \'mOrderReturnTitleLayout\'"), com.landario.app.R.id.order_return_title_layout, "field \'mOrderReturnTitleLayout\'");
        target.recyclerView = finder.<RecyclerView> castView((View)finder.findRequiredView(source, com.landario.app.R.id.recycler_view, "field \'mRecyclerView\'"), com.landario.app.R.id.recycler_view, "field \'mRecyclerView\'");
        target.ptrFrame = finder.<PtrClassicFrameLayout> castView((View)finder.findRequiredView(source, com.landario.app.R.id.ptr_frame, "field \'mPtrFrame\'"), com.landario.app.R.id.ptr_frame, "field \'mPtrFrame\'");
        target.emptyImg = finder.<ImageView> castView((View)finder.findRequiredView(source, com.landario.app.R.id.empty_img, "field \'mEmptyImg\'"), com.landario.app.R.id.empty_img, "field \'mEmptyImg\'");
        target.emptyText = finder.<TextView> castView((View)finder.findRequiredView(source, com.landario.app.R.id.empty_text, "field \'mEmptyText\'"), com.landario.app.R.id.empty_text, "field \'mEmptyText\'");
        target.emptyLayout = finder.<LinearLayout> castView((View)finder.findRequiredView(source, com.landario.app.R.id.empty_layout, "field \'mEmptyLayout\'"), com.landario.app.R.id.empty_layout, "field \'mEmptyLayout\'");
        // The bottom line field is a plain View, so it needs no castView step.
        target.bottomLineView = (View)finder.findRequiredView(source, com.landario.app.R.id.bottom_line_view, "field \'lineView\'");
    }
    
    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroyView; leaving these fields set
     * would keep the old view tree reachable from the fragment.
     */
    @Override
    public void unbind(T target)
    {
        target.leftText = null;
        target.rightText = null;
        target.titleLayout = null;
        target.recyclerView = null;
        target.ptrFrame = null;
        target.emptyImg = null;
        target.emptyText = null;
        target.emptyLayout = null;
        target.bottomLineView = null;
    }
}
