/*
 * QiNiu upload response giving a key and key prefix with an upload token for images and for video,
 * plus the show-window count and the signup flag.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.BaseEntity;

public class QiNiuTokenEntity extends BaseEntity {

    public String key;
    public String pre_key;
    public String uptoken;
    public String video_pre_key;
    public String videouptoken;
    //剩余没有开奖的橱窗数量,如果为0则不能晒秀
    public int showwindow_remain;
    /**
     * 当前是否可去晒秀
     * false    去圈子发帖
     * true     去晒秀
     */
    public boolean signup;
}
