/*
 * Fills and clears the four view fields of a CommentHeadHolder from its item view. bind looks up
 * each id as a required view and casts it to the field's type, and unbind nulls the same fields so
 * the holder stops referencing them.
 */
package com.landario.app.topic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CommentHeadHolder$$ViewBinder<T extends CommentHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the quoted name appears only in that error
    // text.
    view = finder.findRequiredView(source, R.id.comment_head_layout, "field 'layout'");
    target.commentHeadLayout = finder.castView(view, R.id.comment_head_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.comment_line_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.topic_item_msg_count_text, "field 'commentNumText'");
    target.commentNumText = finder.castView(view, R.id.topic_item_msg_count_text, "field 'commentNumText'");
    view = finder.findRequiredView(source, R.id.topic_detail_comment_empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.topic_detail_comment_empty_text, "field 'emptyText'");
  }

  @Override public void unbind(T target) {
    target.commentHeadLayout = null;
    target.lineView = null;
    target.commentNumText = null;
    target.emptyText = null;
  }
}
