/*
 * Recommendation pairing a UserInfo with a list of RecProduct items, each carrying an id, a price,
 * a type code, a VideoBean and a RecPic with a count and a URL.
 */
package com.landario.app.bean;

import com.landario.library.base.bean.UserInfo;

import java.util.ArrayList;

public class FollowRecommendBean {
    public UserInfo 		user;
    public ArrayList<RecProduct> product;

    public static class RecProduct {
        public String  cpid;
        public String  price;
        public int     type;//0-拍品,1-文章,3-视频
        public VideoBean videos;
        public RecPic  picture;
    }

    public static class RecPic {
        public int    num;
        public String url;
    }

}
