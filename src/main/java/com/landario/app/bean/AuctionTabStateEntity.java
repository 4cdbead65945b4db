/*
 * Response entity for one tab's state: a name, a page id, show and promo flags, a URL and a long
 * maxid.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class AuctionTabStateEntity extends BaseEntity {
    public String name;
    public String pageid;
    public boolean show;
    public String url;
    public boolean ifPromo;
    public long maxid;
}
