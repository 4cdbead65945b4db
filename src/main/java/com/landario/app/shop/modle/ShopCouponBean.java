/*
 * One coupon with its issuing shop's name, avatar and credit level; counts and amounts are kept as
 * strings, and intro starts as an empty string instead of null.
 */
package com.landario.app.shop.modle;

import com.landario.library.base.bean.BaseBean;

public class ShopCouponBean extends BaseBean {
    public String avatar;
    public int creditLv;
    public String display_status;
    public String minus;
    public String product_type;
    public String receive_nums;
    public String receive_status;
    public String scid;
    public boolean selected;
    public String shopname;
    public String status;
    public String total_nums;
    public String type;
    public String uid;
    public String use_nums;
    public String valid_period;
    public String intro = "";
}
