/*
 * One comment row that can also serve as a LayoutFloor, holding ids, author data, text, pictures,
 * reply names, like state, order and price fields, nested comments and honor data.
 */
package com.landario.app.bean;

import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.midier.modle.MidierContributionDataBean;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UseHonorBean;

import java.util.ArrayList;

/**
 * Extends BaseEntity, unlike CommentEntity, which only implements Serializable and keeps pics as
 * one string.
 */
public class CommentBean extends BaseEntity implements LayoutFloor {
    public String tid;
    public String cid;
    public String ccid;
    public String content;
    public ArrayList<PictureEntity> pics;
    public String claim;
    public String ssid;
    public String avatar;
    public String username;
    public String time;
    public String recid;
    public String reuid;
    public String reusername;
    public int ups;
    /**
     * ifup pairs with the ups count, as it does in AuctionBean and ArticleShareAndPraise.
     */
    public boolean ifup;
    public int type;
    public String tocid;
    public String uid;
    public String avatar_corner;
    public String orderid;
    public String curprice;
    public String link;
    public String cpid;
    public String title_url;

    /**
     * Holds further CommentBean entries, so a comment can carry a nested list of its own type.
     */
    public ArrayList<CommentBean> conv_list;
    public MidierContributionDataBean contributionDataBean;

    //荣誉
    public UseHonorBean honor;
}
