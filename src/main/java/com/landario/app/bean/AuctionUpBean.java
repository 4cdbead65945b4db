/*
 * Response entity with an item id, an int current value, an avatar and a uid.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class AuctionUpBean extends BaseEntity {
    public String itemid;
    public int current;
    public String avatar;
    public String uid;
}
