/*
 * Holds one article with its counts of ups, views and comments, its author, shop, share data and
 * pictures. ifup and isRead are per-article flags, and fmt_content is a separate field next to
 * content.
 */
package com.landario.app.toutiao.modle;

import com.landario.app.bean.ArticlePicBean;
import com.landario.app.bean.ShareBean;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class ToutiaoArticleBean extends BaseEntity {
    public int ups;
    public String pubtime;
    public int views;
    public boolean ifup;
    public ShareBean share;
    public String title;
    public String pid;
    public AuthorEntity author;
    public ShopInfoEntity shop;
    public ArrayList<ArticlePicBean> pics;
    public String content;
    public int comments;
    public boolean isRead;
    public String fmt_content;

}
