/*
 * Carries one CommentBean for a comment row and a boolean display flag.
 */
package com.landario.app.layoutinfo;

import com.landario.app.bean.CommentBean;

/**
 * One comment row.
 */
public class CommentsFloor implements LayoutFloor {
    public CommentBean comment;
    public boolean showTaobao;
}
