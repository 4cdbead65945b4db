/*
 * Serializable record with an item id, an int type and an end time, which is held as a String.
 */
package com.landario.app.bean;

import java.io.Serializable;

/**
 * 拍卖订阅Bean
 */
public class AuctionSubscribleBean implements Serializable {
    public String  cpid;//拍品id
    public int type;// 0-1（1表示登录）
    public String endtime;
}
