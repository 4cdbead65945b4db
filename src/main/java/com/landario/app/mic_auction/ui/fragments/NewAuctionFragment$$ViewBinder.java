/*
 * Connects each field the fragment uses for its views to the matching view in the inflated layout,
 * and disconnects them again. The fragment's ButterKnife.bind call runs bind, which looks up each
 * id in source through the finder and casts the result to the field's type. The fragment's
 * ButterKnife.unbind call in onDestroyView runs unbind, which sets every one of those fields back
 * to null.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class NewAuctionFragment$$ViewBinder<T extends NewAuctionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for each lookup. The quoted description is used only in the error
    // that ButterKnife raises when a required id is missing from the layout or the cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.search_text_view, "field 'mSearchTextView'");
    target.searchTextView = finder.castView(view, R.id.search_text_view, "field 'mSearchTextView'");
    view = finder.findRequiredView(source, R.id.wenwan_title_search_layout, "field 'mWenwanTitleSearchLayout'");
    target.searchLayout = finder.castView(view, R.id.wenwan_title_search_layout, "field 'mWenwanTitleSearchLayout'");
    view = finder.findRequiredView(source, R.id.left_image, "field 'mLeftImage'");
    target.leftImage = finder.castView(view, R.id.left_image, "field 'mLeftImage'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'mRightImage'");
    target.rightImage = finder.castView(view, R.id.right_image, "field 'mRightImage'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, R.id.auction_head_type_layout, "field 'mTabLayout'");
    target.tabLayout = finder.castView(view, R.id.auction_head_type_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.auction_right_text, "field 'mRightText'");
    target.rightText = finder.castView(view, R.id.auction_right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, any fragment code that touches these fields must cope with null, which is
    // why the fragment's callbacks test ptrFrame, recyclerView and rightImage before use.
    target.searchTextView = null;
    target.searchLayout = null;
    target.leftImage = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.tabLayout = null;
    target.rightText = null;
    target.recyclerView = null;
    target.ptrFrame = null;
  }
}
