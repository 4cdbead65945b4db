package com.landario.app.bean;

import com.landario.library.base.bean.BaseBean;

/**
 * 秒杀专场列表数据
 */
public class SeckillBean extends BaseBean{

    public String acid;
    /**
     * 活动类型 seckillacid 秒杀专场
     */
    public String type;
    /**
     * In displaystatus, positive codes mean started or ended and negative codes mean not yet open.
     */
    public String title;
    /**
     * 专场展示状态 2已结束 1进行中 -1未结束，今日不开卖 -2未结束，未开场
     */
    public int displaystatus;
    /**
     * 活动下展示文案
     */
    public String displaystart;

    /**离目标时间的毫秒数*/
    public long displaytime;

    /**是否是状态跳转的，true表示这个条目在列表的位置动了*/
    public boolean isStateChange;

    /**
     * 预约/取消预约订阅活动 0-预告  1-预约  2-取消预约 4-点亮  5-取消点亮
     */
    public int seckill;
}
