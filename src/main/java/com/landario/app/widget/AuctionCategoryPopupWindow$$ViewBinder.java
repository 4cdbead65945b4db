/*
 * Connects AuctionCategoryPopupWindow's four bound fields to views in the given source: the
 * category list, the bottom bar, and the cancel and complete texts. bind looks up each id and
 * casts the view to the field's type, and unbind sets every field back to null. The popup calls
 * ButterKnife.bind in initView, and all of its other code that touches these fields depends on
 * that call having run first.
 */
package com.landario.app.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionCategoryPopupWindow$$ViewBinder<T extends AuctionCategoryPopupWindow> implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object obj, Object binding) {
        bindViews(finder, (T) (AuctionCategoryPopupWindow) obj, binding);
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) (AuctionCategoryPopupWindow) target);
    }

    /**
     * Views are looked up in the source object passed in, which is the popup's inflated content
     * view, not the popup itself.
     */
    public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.auction_category_recycler_view, "field 'mRecyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.auction_category_recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.auction_category_bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = (LinearLayout) finder.castView(view, R.id.auction_category_bottom_layout, "field 'bottomLayout'");
        view = (View) finder.findRequiredView(source, R.id.auction_category_cancle_text, "field 'cancleText'");
        target.cancelText = (TextView) finder.castView(view, R.id.auction_category_cancle_text, "field 'cancleText'");
        view = (View) finder.findRequiredView(source, R.id.auction_category_complete_text, "field 'completeText'");
        target.completeText = (TextView) finder.castView(view, R.id.auction_category_complete_text, "field 'completeText'");
    }

    public void unbindViews(T target) {
        target.recyclerView = null;
        target.bottomLayout = null;
        target.cancelText = null;
        target.completeText = null;
    }
}
