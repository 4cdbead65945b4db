/*
 * Holds shared string keys for the auction screens: numeric type codes, source and filter names,
 * and the rules page address.
 */
package com.landario.app.mic_auction.jiangba;

public class BaConfig {
    public final static String TYPE_1 = "1";

    public final static String TYPE_2 = "2";

    public final static String TYPE_3 = "3";

    public final static String TYPE_4 = "4";

    /**
     * 个人
     */
    public final static String PERSON = "person";

    /**
     * 订阅
     */
    public final static String SUBSCRIBE = "subscribe";

    /**
     * 竞拍
     */
    public final static String BID = "bid";

    public final static String LIST = "list";

    /**
     * 关注
     */
    public final static String FOLLOW = "follow";

    public final static String RECO = "reco";

    /**
     * 收藏
     */
    public final static String COLLECTION = "collection";

    /**
     * PUBLIC and YIKOUJIA are the filters AuctionTypeAdapter gives its first and second pages.
     * Passed as tabType, each one also marks its matching page as SHARE.
     */
    public final static String PUBLIC = "public";

    /**
     * 一口价
     */
    public final static String YIKOUJIA = "yikoujia";

    /**
     * 分享
     */
    public final static String SHARE = "share";

    /**
     * 搜索
     */
    public final static String SEARCH = "search";

    /**
     * 规则
     */
    public static final String RULES_URL = "http://www.shop.example/rulesyiyuan/";

    /**
     * 提醒
     */
    public static final String REMIND = "remind";
}
