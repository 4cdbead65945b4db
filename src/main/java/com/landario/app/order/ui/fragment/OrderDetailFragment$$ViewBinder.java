/*
 * Connects the fragment's view fields to the views inside an inflated layout, and later detaches
 * them. bind delegates to bindViews, which handles each of the seventeen fields in turn: it looks
 * up a required view by resource id in source, casts it to the field's declared type and assigns
 * it on the target. unbind delegates to unbindViews, which nulls the same seventeen fields. The
 * fragment relies on this pairing: code that runs after unbind finds these fields null, which is
 * why several of its methods check them before use.
 */
package com.landario.app.order.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.InputWidget;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

/**
 * T is bounded to OrderDetailFragment so the binder can write the fragment's package-private view
 * fields directly. The class must stay in the fragment's package for those assignments to compile.
 */
public class OrderDetailFragment$$ViewBinder<T extends OrderDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Entry point used by ButterKnife.bind; source is the object that finder searches, here the
     * layout root passed in by the fragment.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        bindViews(finder, target, source);
    }

    /**
     * Reached through ButterKnife.unbind when the fragment's view is destroyed.
     */
    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * Every lookup is required, so a missing id, or a view whose class does not match the field,
     * fails binding here with a message naming the field. The layout and the field list must
     * therefore change together.
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for each lookup; only the cast result is stored on the
        // target.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        RecyclerView recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = recyclerView;

        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        PtrClassicFrameLayout ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = ptrFrame;

        view = finder.findRequiredView(source, R.id.order_detail_tip_text, "field 'mOrderDetailTipText'");
        TextView tipText = finder.castView(view, R.id.order_detail_tip_text, "field 'mOrderDetailTipText'");
        target.mOrderDetailTipText = tipText;

        view = finder.findRequiredView(source, R.id.order_detail_time_name_text, "field 'mOrderDetailTimeNameText'");
        TextView timeNameText = finder.castView(view, R.id.order_detail_time_name_text, "field 'mOrderDetailTimeNameText'");
        target.mOrderDetailTimeNameText = timeNameText;

        view = finder.findRequiredView(source, R.id.order_detail_time_text, "field 'mOrderDetailTimeText'");
        TextView timeText = finder.castView(view, R.id.order_detail_time_text, "field 'mOrderDetailTimeText'");
        target.mOrderDetailTimeText = timeText;

        view = finder.findRequiredView(source, R.id.order_detail_time_layout, "field 'mOrderDetailTimeLayout'");
        LinearLayout timeLayout = finder.castView(view, R.id.order_detail_time_layout, "field 'mOrderDetailTimeLayout'");
        target.mOrderDetailTimeLayout = timeLayout;

        view = finder.findRequiredView(source, R.id.order_detail_left_text, "field 'mOrderDetailLeftText'");
        TextView leftText = finder.castView(view, R.id.order_detail_left_text, "field 'mOrderDetailLeftText'");
        target.mOrderDetailLeftText = leftText;

        view = finder.findRequiredView(source, R.id.order_detail_comment_tip_text, "field 'mOrderDetailCommentTipText'");
        TextView commentTipText = finder.castView(view, R.id.order_detail_comment_tip_text, "field 'mOrderDetailCommentTipText'");
        target.mOrderDetailCommentTipText = commentTipText;

        view = finder.findRequiredView(source, R.id.order_detail_right_text, "field 'mOrderDetailRightText'");
        TextView rightText = finder.castView(view, R.id.order_detail_right_text, "field 'mOrderDetailRightText'");
        target.mOrderDetailRightText = rightText;

        view = finder.findRequiredView(source, R.id.order_detail_bottom_layout, "field 'mOrderDetailBottomLayout'");
        LinearLayout bottomLayout = finder.castView(view, R.id.order_detail_bottom_layout, "field 'mOrderDetailBottomLayout'");
        target.mOrderDetailBottomLayout = bottomLayout;

        view = finder.findRequiredView(source, R.id.order_detail_bottom_content_layout, "field 'mOrderDetailBottomContentLayout'");
        RelativeLayout bottomContentLayout = finder.castView(view, R.id.order_detail_bottom_content_layout, "field 'mOrderDetailBottomContentLayout'");
        target.mOrderDetailBottomContentLayout = bottomContentLayout;

        // InputWidget is an app widget, so the layout must declare that class at this id for the
        // cast to succeed.
        view = finder.findRequiredView(source, R.id.input_widget, "field 'mInputWidget'");
        InputWidget inputWidget = finder.castView(view, R.id.input_widget, "field 'mInputWidget'");
        target.mInputWidget = inputWidget;

        view = finder.findRequiredView(source, R.id.repub_text, "field 'repubText'");
        TextView repubText = finder.castView(view, R.id.repub_text, "field 'repubText'");
        target.repubText = repubText;

        view = finder.findRequiredView(source, R.id.change_price_parent_layout, "field 'priceParentLayout'");
        RelativeLayout priceParentLayout = finder.castView(view, R.id.change_price_parent_layout, "field 'priceParentLayout'");
        target.priceParentLayout = priceParentLayout;

        view = finder.findRequiredView(source, R.id.change_price_layout, "field 'priceLayout'");
        RelativeLayout priceLayout = finder.castView(view, R.id.change_price_layout, "field 'priceLayout'");
        target.priceLayout = priceLayout;

        view = finder.findRequiredView(source, R.id.order_original_price_text, "field 'originalPriceText'");
        TextView originalPriceText = finder.castView(view, R.id.order_original_price_text, "field 'originalPriceText'");
        target.originalPriceText = originalPriceText;

        // The price input is bound as an EditText, matching the type the fragment's editor-action
        // listener reads text from.
        view = finder.findRequiredView(source, R.id.order_change_price_input_text, "field 'inputPriceEdit'");
        EditText inputPriceEdit = finder.castView(view, R.id.order_change_price_input_text, "field 'inputPriceEdit'");
        target.inputPriceEdit = inputPriceEdit;
    }

    /**
     * Clears exactly the fields bindViews set, in the same order, so the detached views can be
     * collected and the fragment's null checks see the unbound state.
     */
    public void unbindViews(T target) {
        target.mRecyclerView = null;
        target.mPtrFrame = null;
        target.mOrderDetailTipText = null;
        target.mOrderDetailTimeNameText = null;
        target.mOrderDetailTimeText = null;
        target.mOrderDetailTimeLayout = null;
        target.mOrderDetailLeftText = null;
        target.mOrderDetailCommentTipText = null;
        target.mOrderDetailRightText = null;
        target.mOrderDetailBottomLayout = null;
        target.mOrderDetailBottomContentLayout = null;
        target.mInputWidget = null;
        target.repubText = null;
        target.priceParentLayout = null;
        target.priceLayout = null;
        target.originalPriceText = null;
        target.inputPriceEdit = null;
    }
}
