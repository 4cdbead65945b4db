/*
 * Declares a topic comment click callback and a comment action callback, both taking a View and
 * two CommentBean arguments.
 */
package com.landario.app.interf;

import android.view.View;

import com.landario.app.bean.CommentBean;

public interface TopicComentOnClickListener {

    void onTopicCommentClick(View itemView, CommentBean commentBean, CommentBean replyCommentBean);


    /**
     * Takes the same arguments as onTopicCommentClick, plus the boolean isAction flag.
     */
    void onTopicCommentAction(View itemView, CommentBean commentBean, CommentBean replyCommentBean, boolean isAction);
}
