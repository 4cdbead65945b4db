/*
 * Connects a GiftViewHolder to its product container, the ViewPager, the product-name TextView and
 * the exchange-record TextView, finding each by id in bind and nulling all four in unbind. The
 * quoted descriptions are only used in exception messages, so their wording does not have to match
 * the field names.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class GradeAdapter$GiftViewHolder$$ViewBinder<T extends GradeAdapter.GiftViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grade_product_layout, "field 'productLayout'");
    target.productLayout = finder.castView(view, R.id.grade_product_layout, "field 'productLayout'");
    view = finder.findRequiredView(source, R.id.grade_prd_view_pager, "field 'prdViewPager'");
    target.prdViewPager = finder.castView(view, R.id.grade_prd_view_pager, "field 'prdViewPager'");
    view = finder.findRequiredView(source, R.id.grade_tip_text, "field 'tipText'");
    target.tipText = finder.castView(view, R.id.grade_tip_text, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.grade_exchange_record, "field 'exchageText'");
    // exchangeRecordText is the view that bindGiftViewHolder gives the history click handler.
    target.exchangeRecordText = finder.castView(view, R.id.grade_exchange_record, "field 'exchageText'");
  }

  @Override
  public void unbind(T target) {
    target.productLayout = null;
    target.prdViewPager = null;
    target.tipText = null;
    target.exchangeRecordText = null;
  }
}
