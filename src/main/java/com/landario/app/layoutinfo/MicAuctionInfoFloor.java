package com.landario.app.layoutinfo;

import com.landario.app.bean.MicAuctionBean;

/**
 * One part of a lot's detail; the view type tells which part.
 */
public class MicAuctionInfoFloor implements LayoutFloor {
    public MicAuctionBean auction;
}
