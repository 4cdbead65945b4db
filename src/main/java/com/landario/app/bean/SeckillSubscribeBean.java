/*
 * Subscription reminder holding a start time, a cpid and the notification text.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

/**
 * 订阅提醒
 */
public class SeckillSubscribeBean extends BaseBean{

    public long starttime;
    public String cpid;

    /**通知栏消息*/
    public String content;
}
