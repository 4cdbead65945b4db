/*
 * Response entity for a comment page, with permission flags, a total count, regular and hot
 * CommentBean lists, an admin flag and a nextcid string.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class CommentsEntity extends BaseEntity {
    public AuthBean auth;
    public int comments;

    public ArrayList<CommentBean> list;
    public ArrayList<CommentBean> hot_list;
    public boolean is_admin;
    public String nextcid;
}
