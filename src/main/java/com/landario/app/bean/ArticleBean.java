/*
 * Serializable article record with a title, raw and formatted content, a date, a picture list and
 * share data.
 */
package com.landario.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleBean implements Serializable {
    public String id;
    public String post_title;
    public String post_content;
    public String fmt_content;
    public String post_date;
    public String post_name;
    public String post_pure_text;
    public ArrayList<ArticlePicBean> pics;
    public ShareBean share;
}
