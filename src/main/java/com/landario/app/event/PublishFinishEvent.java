/*
 * Wraps a MicAuctionBean given in the constructor, plus a public finished flag that stays false
 * until the sender sets it.
 */
package com.landario.app.event;

import com.landario.app.bean.MicAuctionBean;

/**
 * 记录发布完成
 */

public class PublishFinishEvent {
    public boolean finished;

    MicAuctionBean bean;

    public PublishFinishEvent(MicAuctionBean bean) {
        this.bean = bean;
    }

    public MicAuctionBean getBean() {
        return bean;
    }
}
