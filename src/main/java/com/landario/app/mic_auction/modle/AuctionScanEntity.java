/*
 * Serializable wrapper around a list of MicAuctionBean items, with no behavior of its own.
 */
package com.landario.app.mic_auction.modle;

import com.landario.app.bean.MicAuctionBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AuctionScanEntity implements Serializable{
    public ArrayList<MicAuctionBean> list;
}
