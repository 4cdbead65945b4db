/*
 * Wraps a MicAuctionBean with a published flag, both fixed in the constructor. The one-argument
 * constructor sets published to false.
 */
package com.landario.app.event;

import com.landario.app.bean.MicAuctionBean;

public class MicAuctionEvent {
    private MicAuctionBean bean;
    private boolean published;

    public MicAuctionEvent(MicAuctionBean bean) {
        this(bean, false);
    }

    public MicAuctionEvent(MicAuctionBean bean, boolean published) {
        this.bean = bean;
        this.published = published;
    }

    public MicAuctionBean getBean() {
        return bean;
    }

    public boolean isPublished() {
        return published;
    }
}
