/*
 * Fetches user lists such as follows, followers, likes, recommendations, visitors and circle
 * members; the type fixed at construction picks which endpoint is called. requestGet adds the
 * filter fields uid, tid, rid, t and page. getRequestUrl maps the type to one of six paths. The
 * same set of filters is sent whatever the endpoint, so callers set only the fields their list
 * needs.
 */
package com.landario.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.landario.app.bean.FollowEntity;
import com.landario.library.util.Constants;

import java.util.Map;

/**
 * 微语关注、被关注、点赞、微圈人、文圈推荐列表
 *
 * 获得用户关注列表
 * 接口URL:/user/follow_list?
 *
 * 获得用户被关注列表
 * 接口URL：/user/follower_list?
 *
 * 点赞列表
 * 接口URL:/topic/up_list?
 *
 *　文圈推荐列表
 * 接口URL:/reco/lists?
 *
 * 微圈人
 * 接口URL: /topicV2/presses?
 *
 * 最近访客
 * 接口URL: /user/visitors?
 */
public abstract class FollowListImpTask extends BaseImpTask<FollowEntity> {

    /**
     * Pass one of these constants to the constructor; they are matched by exact string equality.
     */
    public static final String FOLLOW = "follow";//我的关注
    public static final String FANS = "fans";//我的粉丝
    public static final String PRAISE = "praise";//谁赞过我
    public static final String RECOMMEND = "recommend";
    public static final String VISITOR = "visitor";//最近访客
    public static final String URGE = "urge";//微圈人


    /**
     * Set once in the constructor and never changed, so an instance always calls the same
     * endpoint.
     */
    private String type;

    public String tid;
    public String rid;
    //作为请求参数 type 发送
    public String t;
    public String uid;

    //page >= 0 时总会发送
    public int page;

    public FollowListImpTask(Context context,String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected Map<String, String> requestGet(Map<String, String> params) {
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid",tid);
        }
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid",rid);
        }
        if (!TextUtils.isEmpty(t)) {
            params.put("type",t);
        }
        // With the field's default of 0, page=0 is sent unless the caller sets a negative value,
        // which drops the key.
        if (page >= 0) {
            params.put("page", page + "");
        }
        return super.requestGet(params);
    }

    @Override
    protected String getRequestUrl() {
        if (FOLLOW.equals(type)) { //我的关注
            return Constants.API_BASE_URL + "user/follow_list?";
        } else if (FANS.equals(type)) {//我的粉丝
            return Constants.API_BASE_URL + "user/follower_list?";
        } else if (PRAISE.equals(type)) {                   // -- 点赞
            return Constants.API_BASE_URL + "topic/up_list?";
        } else if (RECOMMEND.equals(type)) {                // -- 推荐
            return Constants.API_BASE_URL + "reco/lists?";
        } else if (VISITOR.equals(type)) {                  // -- 最近访客
            return Constants.API_BASE_URL + "user/visitors?";
        } else if (URGE.equals(type)) {                     // -- 微圈人
            return Constants.API_BASE_URL + "topicV2/presses?";
        } else {
            // Any type other than the six constants, including null, yields an empty URL.
            return "";
        }
    }
}
