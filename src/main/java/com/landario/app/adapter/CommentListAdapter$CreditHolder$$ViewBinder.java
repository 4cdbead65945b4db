/*
 * Fills the creditView and numText fields of a CommentListAdapter.CreditHolder from the credit
 * header layout through ButterKnife's required lookup and cast, which fail when either id is
 * missing or holds a view of another type; unbindViews sets both fields back to null.
 */
package com.landario.app.adapter;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CommentListAdapter$CreditHolder$$ViewBinder<T extends com.landario.app.adapter.CommentListAdapter.CreditHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder,target,source);
  }
  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source){
    android.view.View view;
    view = finder.findRequiredView(source, R.id.comment_credit_view, "field 'creditView'");
    target.creditView = finder.castView(view, R.id.comment_credit_view, "field 'creditView'");
    view = finder.findRequiredView(source, R.id.comment_credit_num, "field 'numText'");
    target.numText = finder.castView(view, R.id.comment_credit_num, "field 'numText'");
  }

  /**
   * Clears the same two fields that bindViews set.
   */
  public void unbindViews(T target){
    target.creditView = null;
    target.numText = null;
  }
}
