/*
 * Serializable holder of public fields describing one ad entry, as listed in
 * AuctionActivityEntity.ads.
 */
package com.landario.app.mic_auction.modle;

import java.io.Serializable;

public class AdBean implements Serializable{
    public String pic;//图片地址
    public String url;//跳转地址
    public String page;
    public String img;
    public int position;
}
