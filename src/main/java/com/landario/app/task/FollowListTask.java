/*
 * Fetches one page of a user list whose endpoint depends on the type fixed at construction: the
 * follow list, the follower list, a topic's up list or recommendations. Paging and filter values
 * are set on the public fields, requestGet puts the non-empty ones into the query, and
 * getRequestUrl maps the private type to a path.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.FollowEntity;
import com.landario.library.util.Constants;

import java.util.Map;

public abstract class FollowListTask extends BaseTask<FollowEntity> {

    public FollowListTask(Context mContext, String type) {
        super(mContext);
        this.type = type;
    }

    public static final String RECOMMEND = "recommend";  //获取推荐关注列表
    public static final String FOLLOW = "follow";  //获取关注列表
    public static final String FANS = "fans";  //获取粉丝列表
    public static final String PRAISE = "praise";  //获取点赞列表

    /**
     * Set only by the constructor; getRequestUrl compares it against the four constants, and it is
     * never sent as a parameter itself.
     */
    private String type;

    public String uid;  //用户的UID
    public int page;  //分页页数
    public String tid;  //主题的id
    public String rid;
    /**
     * queryType is sent under the query key "type". It is separate from the private type field,
     * which only picks the URL.
     */
    public String queryType;

    @Override
    protected Map<String, String> requestGet(Map<String, String> requestMap) {
        if (!TextUtils.isEmpty(uid)) {
            requestMap.put("uid", uid);
        }

        if (!TextUtils.isEmpty(tid)) {
            requestMap.put("tid", tid);
        }

        if (!TextUtils.isEmpty(rid)) {
            requestMap.put("rid", rid);
        }

        if (!TextUtils.isEmpty(queryType)) {
            requestMap.put("type", queryType);
        }

        //页数
        if (page >= 0) {
            requestMap.put("page", page + "");
        }

        return super.requestGet(requestMap);
    }

    @Override
    protected String getRequestUrl() {

        // equals is called on the constant, so a null type falls through the chain without a
        // NullPointerException.
        if (FOLLOW.equals(type)) {
            return Constants.API_BASE_URL + "user/follow_list?";
        } else if (FANS.equals(type)) {
            return Constants.API_BASE_URL + "user/follower_list?";
        } else if (PRAISE.equals(type)) {
            return Constants.API_BASE_URL + "topic/up_list?";
        } else if (RECOMMEND.equals(type)) {
            return Constants.API_BASE_URL + "reco/lists?";
        }

        // A type that matches none of the four constants, e.g. "likes", yields an empty URL
        // string.
        return "";
    }
}
