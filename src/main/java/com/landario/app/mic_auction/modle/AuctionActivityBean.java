/*
 * Plain public-field record for one activity list entry; every field is a String except pics,
 * which is a list of PictureEntity.
 */
package com.landario.app.mic_auction.modle;

import com.landario.app.bean.PictureEntity;

import java.util.ArrayList;

/**
 * 活动列表
 */
public class AuctionActivityBean {
    public String acid;//活动ID
    public String title;//活动名称
    public String sub_title;//导语
    public String logo;//图片地址
    public ArrayList<PictureEntity> pics;//列表标题图
    public String intro;//详情简介
    public String linkurl;//购买链接
    /**
     * The start time, end time and status stay raw strings, and nothing here parses or checks
     * them.
     */
    public String starttime;
    public String endtime;
    public String status;
}
