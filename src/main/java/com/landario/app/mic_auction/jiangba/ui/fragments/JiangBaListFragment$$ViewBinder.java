/*
 * Copies the views of a JiangBaListFragment's layout into its package-visible fields and later
 * clears them. bind and unbind only forward to bindViews and unbindViews. The fragment's
 * ButterKnife.bind call in onCreateView fills the twelve fields, and its ButterKnife.unbind call
 * in onDestroyView sets the same twelve back to null. Each lookup pairs findRequiredView, whose
 * string names the field in the error raised when the id is absent, with castView to the field's
 * declared type.
 */
package com.landario.app.mic_auction.jiangba.ui.fragments;

import butterknife.ButterKnife;

import com.landario.app.R;

public class JiangBaListFragment$$ViewBinder<T extends JiangBaListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required. A layout without this id fails the whole bind instead of
        // leaving the field null, so the fragment can use these fields without null checks while
        // bound.
        target.downTimeText = finder.castView(finder.findRequiredView(source, R.id.jiangba_down_time_text, "field 'downTimeText'"), R
                .id.jiangba_down_time_text, "field 'downTimeText'");
        target.filterLayout = finder.castView(finder.findRequiredView(source, R.id.jiangba_list_filter_layout, "field " +
                "'filterLayout'"), R.id.jiangba_list_filter_layout, "field 'filterLayout'");
        target.totalText = finder.castView(finder.findRequiredView(source, R.id.jiangba_filter_total, "field 'totalText'")
                , R.id.jiangba_filter_total, "field 'totalText'");
        target.filterPriceLayout = finder.castView(finder.findRequiredView(source, R.id.jiangba_filter_price_layout,
                "field 'filterPriceLayout'"), R.id.jiangba_filter_price_layout, "field " +
                "'filterPriceLayout'");
        target.filterPriceText = finder.castView(finder.findRequiredView(source, R.id.jiangba_filter_price_text, "field " +
                "'filterPriceText'"), R.id.jiangba_filter_price_text, "field 'filterPriceText'");
        target.filterCategoryLayout = finder.castView(finder.findRequiredView(source, R.id
                .jiangba_filter_category_layout, "field 'filterCategoryLayout'"), R.id
                .jiangba_filter_category_layout, "field 'filterCategoryLayout'");
        target.filterCategoryText = finder.castView(finder.findRequiredView(source, R.id.jiangba_filter_category_text,
                "field 'filterCategoryText'"), R.id.jiangba_filter_category_text, "field " +
                "'filterCategoryText'");
        // The field is declared as a plain View, so the found view is assigned without a castView
        // step.
        target.lineView = finder.findRequiredView(source, R.id.jiangba_line_view, "field 'jiangBaLineView'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'")
                , R.id.recycler_view, "field 'mRecyclerView'");
        target.ptrFrame = finder.castView(finder.findRequiredView(source, R.id.fragment_ptr_frame, "field 'frameLayout'")
                , R.id.fragment_ptr_frame, "field 'frameLayout'");
        target.emptyText = finder.castView(finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id
                .empty_text, "field 'emptyText'");
        target.emptyLayout = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"),
                R.id.empty_layout, "field 'emptyLayout'");
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * Clearing every field lets the fragment's null checks see that the views are gone, such as
     * the check on ptrFrame in its timer and on recyclerView in onDestroyView.
     */
    public void unbindViews(T target) {
        target.downTimeText = null;
        target.filterLayout = null;
        target.totalText = null;
        target.filterPriceLayout = null;
        target.filterPriceText = null;
        target.filterCategoryLayout = null;
        target.filterCategoryText = null;
        target.lineView = null;
        target.recyclerView = null;
        target.ptrFrame = null;
        target.emptyText = null;
        target.emptyLayout = null;
    }
}
