/*
 * Large public-field holder for one item, extending BaseEntity, with nested comments, pictures,
 * video, shop, coupons and user lists. Its only behavior is clone, which gives a shallow
 * field-by-field copy.
 */
package com.landario.app.bean;

import com.landario.app.mic_auction.jiangba.bean.JbOptionBean;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class MicAuctionBean extends BaseEntity implements Cloneable {
    public String activity_promo;

    public ArrayList<CommentBean> commentlist;

    public ArrayList<CommentBean> offerlist;

    public DutchBean dutch;

    public String offer_times;

    public String showwindow;

    public String pbtime;

    public String comment_tip;

    /**
     * comment_list holds CommentEntity objects and is separate from commentlist and offerlist,
     * which hold CommentBean.
     */
    public ArrayList<CommentEntity> comment_list;

    public String endtime_human;

    public JbOptionBean jbOption;

    public PromoDoubleBean promo;

    public AuctionServiceBean service;

    public ArrayList<PictureEntity> pics;

    public VideoBean videos;

    /**
     * comments is an int while comments_new is a separate string; nothing links the two.
     */
    public int comments;

    public String comments_new;

    public int favs;

    public int ups;

    /**
     * 店铺Id
     */
    public int merchantid;

    public String postage;// 邮费

    /**
     * 藏品Id
     */
    public String cpid;

    public String time;

    /**
     * 藏品标题
     */
    public String title;

    public ArrayList<ShopCouponBean> coupons;// 优惠券列表

    public String content;

    public int time_period;

    public String avatar;

    public String uptime;

    /**
     * 本地用来显示的价格
     */
    public String tempCurPrice;

    public int status;

    public String trace_id;

    public String username;

    public boolean ifup;

    public int salestatus;


    /**
     * 是否收藏了该藏品
     */
    public boolean iffav;

    public ArrayList<PraiseEntity> up_list;

    /**
     * baseprice, capprice, curprice, stepprice and freshprice are all strings, so any arithmetic
     * must parse them first.
     */
    public String baseprice;

    public String uid;

    /**
     * 开始时间
     */
    public String starttime;

    /**
     * 结束时间
     */
    public String endtime;

    public String capprice;

    public String pb;

    public int type;

    /**
     * 当前的价格
     */
    public String curprice;

    public String stepprice;

    public int creditLv;

    public ArrayList<UserBean> friendbuy;

    /**
     * 新手
     */
    public boolean isfresher;

    public boolean strickyed;

    public boolean isSubscibeSecKill;

    public int level;

    // 显示时间
    public int displaytime;
    // 显示状态
    public int displaystatus;

    public String freshprice;

    public boolean cert;

   public int protectconsumer;

    public ShareBean share;

    public ShopInfoEntity shop;

    public int change_second;

    public String tips;

    public String views;
    

    /**
     * Relies on the Cloneable marker so that Object.clone copies every field by value.
     */
    @Override
    public MicAuctionBean clone() {
        MicAuctionBean obj = null;
        try {
            // Shallow copy: lists such as commentlist, pics and coupons and objects such as shop
            // and share are shared, so changing them through the copy also changes the original.
            obj = (MicAuctionBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // If CloneNotSupportedException is thrown, only the stack trace is printed and obj
            // stays null.
            e.printStackTrace();
        }
        // Callers can therefore receive null rather than an exception and should check for it.
        return obj;
    }

}
