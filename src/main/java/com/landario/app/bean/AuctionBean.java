/*
 * Serializable auction item summary with an id, a name, pictures, ups and sale counts, price and
 * postage text, a status, a like flag, a liker list and share info.
 */
package com.landario.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AuctionBean implements Serializable {
    public String itemid;
    public String name;
    public ArrayList<PictureEntity> content;
    public int ups;
    public int sale;
    public String baseprice;
    public String recordtext;
    public String postage;
    public int itemstatus;
    public boolean ifup;
    public ArrayList<PraiseEntity> up_list;
    public ShareBean share_info;
}
