/*
 * Serializable holder for a stock status code and two human-readable labels.
 */
package com.landario.app.mic_auction.jiangba.bean;

import java.io.Serializable;

public class JbOptionBean implements Serializable {

    public int stock_status;
    public String start_human;
    public String status_human;
}
