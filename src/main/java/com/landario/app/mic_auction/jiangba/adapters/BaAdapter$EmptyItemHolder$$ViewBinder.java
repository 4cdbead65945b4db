/*
 * Binds BaAdapter.EmptyItemHolder's three views when ButterKnife.bind runs in the holder's
 * constructor, and nulls them in unbind. A missing id raises an error that carries the quoted
 * description.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class BaAdapter$EmptyItemHolder$$ViewBinder<T extends BaAdapter.EmptyItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mic_auction_empty_item_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.mic_auction_empty_item_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.mic_auction_empty_item_btn_text, "field 'btnText'");
    target.btnText = finder.castView(view, R.id.mic_auction_empty_item_btn_text, "field 'btnText'");
    // bottomLineView is declared as View, so it needs no cast step. Its description reads
    // 'lineView', and that text only appears in the error.
    target.bottomLineView = finder.findRequiredView(source, R.id.bottom_line_view, "field 'lineView'");
  }

  @Override
  public void unbind(T target) {
    target.nameText = null;
    target.btnText = null;
    target.bottomLineView = null;
  }
}
