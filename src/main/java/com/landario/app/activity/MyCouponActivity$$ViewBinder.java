/*
 * Looks up the pull-to-refresh frame, the coupon list and the empty-state layout by resource id
 * and assigns them to the coupon activity's fields. unbind nulls the same three fields.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class MyCouponActivity$$ViewBinder<T extends com.landario.app.activity.MyCouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description appears only in the error message for a missing view.
        view = finder.findRequiredView(source, R.id.fragment_ptr_frame, "field 'frameLayout'");
        target.ptrFrame = finder.castView(view, R.id.fragment_ptr_frame, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.coupon_list_recycler_view, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.coupon_list_recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_coupon_list_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_coupon_list_layout, "field 'emptyLayout'");
    }

    @Override
    public void unbind(T target) {
        target.ptrFrame = null;
        target.recyclerView = null;
        target.emptyLayout = null;
    }
}
