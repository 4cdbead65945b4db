/*
 * Binds the five TextView fields of a MarginListAdapter.ContentHolder, one income record row, from
 * its view. Each field is found by id as a required view and cast to its declared type, and unbind
 * sets all five back to null.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MarginListAdapter$ContentHolder$$ViewBinder<T extends MarginListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes the lookup throw, so income_item_layout has to contain all five ids.
    view = finder.findRequiredView(source, R.id.income_info_text, "field 'infoText'");
    target.infoText = finder.castView(view, R.id.income_info_text, "field 'infoText'");
    view = finder.findRequiredView(source, R.id.income_price_text, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.income_price_text, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.income_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.income_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.income_state_text, "field 'stateText'");
    target.stateText = finder.castView(view, R.id.income_state_text, "field 'stateText'");
    view = finder.findRequiredView(source, R.id.income_item_des_text, "field 'desText'");
    target.desText = finder.castView(view, R.id.income_item_des_text, "field 'desText'");
  }

  /**
   * Only clears the references and touches no view.
   */
  @Override public void unbind(T target) {
    target.infoText = null;
    target.priceView = null;
    target.timeText = null;
    target.stateText = null;
    target.desText = null;
  }
}
