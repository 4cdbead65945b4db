package com.landario.app.layoutinfo;

import com.landario.app.bean.ProductCommentBean;

import java.util.ArrayList;

/**
 * Shop review summary, one review, or the "more" row; comment is null on summary and "more".
 */
public class ShopCommentFloor implements LayoutFloor {
    public ArrayList<ProductCommentBean> comments;
    public ProductCommentBean comment;
}
