/*
 * Holds the parsed reply of the combined search. Its result groups the hits by kind into separate
 * lists: users, shops, auction products, midiers, toutiao news and topic news.
 */
package com.landario.app.search.bean;

import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 综合搜索返回的数据
 */
public class AllSearchEntity extends BaseEntity {

    public Data result;

    /**
     * Declared as an inner, non-static class, so each Data instance belongs to an enclosing
     * AllSearchEntity.
     */
    public class Data {
        public ArrayList<UserBean> users;

        public ArrayList<ShopInfoEntity> shops;

        public ArrayList<MicAuctionBean> products;

        public ArrayList<MidierProfile> midiers;

        //头条的新闻
        public ArrayList<ToutiaoArticleBean> toutiaos;

        //专题的新闻
        public ArrayList<TopicBean> topics;
    }

}
