/*
 * Looks up the eight views of the income detail screen in the given source and stores each one,
 * cast to its widget type, into the matching field of the activity. unbind clears the same eight
 * fields. bind must run before the activity reads any of these fields, and after unbind they are
 * null again.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.RoundedImageView;

public class InComeDetailActivity$$ViewBinder<T extends InComeDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls first finds the view by id, which in ButterKnife throws when the id is
   * absent. It then casts the view, which throws when the view is not of the field's type. The
   * quoted text only labels the failure message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.income_detail_state_text, "field 'stateText'");
    target.stateText = (TextView) finder.castView(view, R.id.income_detail_state_text, "field 'stateText'");
    view = finder.findRequiredView(source, R.id.income_detail_price_text, "field 'priceText'");
    target.priceText = (TextView) finder.castView(view, R.id.income_detail_price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.buyer_head_img, "field 'headImg'");
    target.headImg = (RoundedImageView) finder.castView(view, R.id.buyer_head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.buyer_name_text, "field 'nameText'");
    target.nameText = (TextView) finder.castView(view, R.id.buyer_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.income_detail_prd_text, "field 'prdText'");
    target.prdText = (TextView) finder.castView(view, R.id.income_detail_prd_text, "field 'prdText'");
    view = finder.findRequiredView(source, R.id.income_detail_trade_num_text, "field 'tradeNumText'");
    target.tradeNumText = (TextView) finder.castView(view, R.id.income_detail_trade_num_text, "field 'tradeNumText'");
    view = finder.findRequiredView(source, R.id.income_detail_create_time_text, "field 'timeText'");
    target.timeText = (TextView) finder.castView(view, R.id.income_detail_create_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.income_detail_pay_method_text, "field 'payMethodText'");
    target.payMethodText = (TextView) finder.castView(view, R.id.income_detail_pay_method_text, "field 'payMethodText'");
  }

  /**
   * Sets every field bound above back to null, so the activity stops holding references to its
   * views.
   */
  @Override
  public void unbind(T target) {
    target.stateText = null;
    target.priceText = null;
    target.headImg = null;
    target.nameText = null;
    target.prdText = null;
    target.tradeNumText = null;
    target.timeText = null;
    target.payMethodText = null;
  }
}
