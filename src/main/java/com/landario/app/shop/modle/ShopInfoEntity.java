/*
 * Describes one shop: its profile, counts, coupons, product previews, dashboard figures and owning
 * user.
 */
package com.landario.app.shop.modle;

import com.landario.app.bean.AuctionServiceBean;
import com.landario.app.bean.PromoBean;
import com.landario.app.bean.ShareBean;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserInfo;

import java.util.ArrayList;

public class ShopInfoEntity extends BaseEntity {
    public String avatar;
    public String background;
    /**
     * ShopFollowAdapter treats only the exact value "1" as a choice shop.
     */
    public String choice;
    public String commentRatio;
    public String commentTip;
    public int comments;
    public BaseEntity.Alert condition;
    public String contact;
    public ArrayList<ShopCouponBean> coupons;
    /**
     * Values above zero make ShopFollowAdapter show the credit view at this level.
     */
    public int creditLv;
    public DashBoard dashboard;
    public int fivestar;
    public int followers;
    public int isfollow;
    public String linkurl;
    public String local;
    public ArrayList<Data> products;
    public PromoBean promo;
    public String protectUrl;
    public String qrcode_url;
    public String saledeposit;
    public int sales;
    /**
     * Its choujian flag controls the extra icon in follow rows, and a null service hides that
     * icon.
     */
    public AuctionServiceBean service;
    public ShareBean share;
    public String shopname;
    public String shoptype;
    public int status;
    /**
     * Used as the id in the shop link opened when a follow row is clicked.
     */
    public String uid;
    public UserInfo user;

    /**
     * A product preview holding its current price and image, both as strings.
     */
    public static class Data {
        public String curprice;
        public String img;
    }

    public static class DashBoard {
        public String income;
        public String ord_pays;
        public String ord_receives;
        public String ord_returns;
        public String ord_sends;
        public String products;
    }
}
