/*
 * Server response carrying two integer settings for person auctions.
 */
package com.landario.app.mic_auction.jiangba.entity;

import com.landario.library.base.bean.BaseEntity;

public class AuctionConfigEntity extends BaseEntity {

    public int person_auction;
    public int person_auction_fall;
}
