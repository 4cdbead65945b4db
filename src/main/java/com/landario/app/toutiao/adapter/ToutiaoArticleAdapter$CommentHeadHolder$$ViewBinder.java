/*
 * Binds the comment-head row. bind finds each view by resource id in source and stores it on the
 * target holder. unbind sets those fields back to null so the holder no longer refers to the
 * views.
 */
package com.landario.app.toutiao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ToutiaoArticleAdapter$CommentHeadHolder$$ViewBinder<T extends com.landario.app.toutiao.adapter.ToutiaoArticleAdapter.CommentHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the layout
    // must contain every id listed here.
    view = finder.findRequiredView(source, R.id.comment_item_head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.comment_item_head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.topic_item_msg_count_text, "field 'commentNumText'");
    target.commentNumText = finder.castView(view, R.id.topic_item_msg_count_text, "field 'commentNumText'");
    view = finder.findRequiredView(source, R.id.topic_detail_comment_empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.topic_detail_comment_empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.suspend_comment_line_view, "field 'lineView'");
    // The two line fields are plain View, so these views are stored without a castView step.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.comment_line_view, "field 'emptyLineView'");
    target.emptyLineView = view;
  }

  @Override
  public void unbind(T target) {
    target.headLayout = null;
    target.commentNumText = null;
    target.emptyText = null;
    target.lineView = null;
    target.emptyLineView = null;
  }
}
