/*
 * Declares reply and delete callbacks for a comment, each given the clicked View and two
 * CommentBean arguments.
 */
package com.landario.app.interf;

import android.view.View;

import com.landario.app.bean.CommentBean;

public interface CommentOnClickListener {
    /**
     * 自己评论点击的点击
     */
    void onCommentReply(View view,CommentBean commentBean,CommentBean replyCommentBean);

    /**
     * Takes the same arguments as onCommentReply, but for deleting.
     */
    void onCommentDelete(View view,CommentBean commentBean,CommentBean replyCommentBean);
}
