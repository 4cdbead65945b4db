/*
 * Response type extending BaseEntity that carries the activity list and the ad entries in one
 * object.
 */
package com.landario.app.mic_auction.modle;

import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class AuctionActivityEntity extends BaseEntity{
    public ArrayList<AuctionActivityBean> list;
    public ArrayList<AdBean> ads;//广告位
}
