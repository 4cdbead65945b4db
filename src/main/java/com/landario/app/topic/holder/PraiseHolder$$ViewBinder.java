/*
 * Fills and clears the nine view fields of a PraiseHolder: the divider lines, the praise area with
 * its avatar grid and count, the vote area, and the zan button with its icon and count. bind looks
 * up each id as required and casts it to the field's type, stopping with an exception at the first
 * missing or mismatched view; unbind sets all nine back to null.
 */
package com.landario.app.topic.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PraiseHolder$$ViewBinder<T extends PraiseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.praise_comment_share_top_line, "field 'pcsTopLineView'");
    // Both divider lines are plain Views and need no cast.
    target.shareTopLine = view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'praiseLayout'");
    // The generic content_layout id maps to praiseLayout, so that view must be a RelativeLayout.
    target.praiseLayout = finder.castView(view, R.id.content_layout, "field 'praiseLayout'");
    view = finder.findRequiredView(source, R.id.topic_item_praise_head_image_layout, "field 'praiseImageLayout'");
    // The avatar container must be the platform GridLayout to match the field's type.
    target.praiseImageLayout = finder.castView(view, R.id.topic_item_praise_head_image_layout, "field 'praiseImageLayout'");
    view = finder.findRequiredView(source, R.id.topic_item_praise_num_text, "field 'praiseNumText'");
    target.praiseNumText = finder.castView(view, R.id.topic_item_praise_num_text, "field 'praiseNumText'");
    view = finder.findRequiredView(source, R.id.praise_comment_share_line, "field 'praiseCommentShareLineView'");
    target.shareLine = view;
    view = finder.findRequiredView(source, R.id.topic_item_vote_layout, "field 'voteLayout'");
    target.voteLayout = finder.castView(view, R.id.topic_item_vote_layout, "field 'voteLayout'");
    view = finder.findRequiredView(source, R.id.topic_zan_layout, "field 'zanLayout'");
    target.zanLayout = finder.castView(view, R.id.topic_zan_layout, "field 'zanLayout'");
    view = finder.findRequiredView(source, R.id.topic_zan_img, "field 'zanImg'");
    target.zanImg = finder.castView(view, R.id.topic_zan_img, "field 'zanImg'");
    view = finder.findRequiredView(source, R.id.topic_zan_num_text, "field 'zanNumText'");
    target.zanNumText = finder.castView(view, R.id.topic_zan_num_text, "field 'zanNumText'");
  }

  @Override public void unbind(T target) {
    target.shareTopLine = null;
    target.praiseLayout = null;
    target.praiseImageLayout = null;
    target.praiseNumText = null;
    target.shareLine = null;
    target.voteLayout = null;
    target.zanLayout = null;
    target.zanImg = null;
    target.zanNumText = null;
  }
}
