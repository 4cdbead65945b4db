/*
 * Serializable push message with a title, notification text, url, image url, notify string and an
 * int open type.
 */
package com.landario.app.bean;

import java.io.Serializable;

/**
 * 备注：
 * 1) 后台传入消息我们客户端接收为 message，通知栏显示description，额外数据放入 extras 中，客户端默认只负责传递数据，
 *  不做处理，只有唤起app有配置field。
 */
public class PushEntity implements Serializable{
    /**
     * The three NOTIFY_ strings are compile-time constants; being Strings, they match a notify
     * value reliably only through equals, not through ==.
     */
    public static final String NOTIFY_APP = "app";
    public static final String NOTIFY_ALERT = "alert";
    public static final String NOTIFY_SILENT = "silent";

    public String title;
    public String description; // 通知栏显示的消息
    public String url;
    public String image_url;
    public String notify;
    public int open_type; // 消息打开方式(1应用，2外链接，4系统消息，8 密令）)
}
