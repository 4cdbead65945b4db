/*
 * Holds one minute value as a string; MinuteAdapter shows it with a suffix.
 */
package com.landario.app.mic_auction.jiangba.bean;

import java.io.Serializable;

/**
 * 分钟bean
 */

public class MinuteBean implements Serializable{
    public String minute;

}
