/*
 * Drives a forum hot-feed screen by firing network tasks and routing their replies to a
 * BBSHotContract.View. Each public method builds an anonymous task subclass whose getGroup returns
 * this presenter's tag, so stop can cancel them together by that tag through HttpUtils. The feed
 * paging cursor is read from default SharedPreferences under "hot_cursor" at construction and sent
 * with each page request. It is replaced whenever a 200 reply carries a non-empty cursor. start
 * loads the template and the first page, and most reply handlers drop results once the activity is
 * no longer alive or the view is null.
 */
package com.landario.app.midier.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.MainEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.midier.contract.BBSHotContract;
import com.landario.app.midier.task.MidierFollowImpTask;
import com.landario.app.midier.task.TopicV3MainTask;
import com.landario.app.midier.utils.SuperDeserializer;
import com.landario.app.task.FocusImpTask;
import com.landario.app.task.TemplateV2Task;
import com.landario.app.task.TopicPraiseImpTask;
import com.landario.app.task.TopicVoteImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

import org.json.JSONObject;

/**
 * 论坛Hot数据层
 */
public class BBSHotPresenter implements BBSHotContract.Presenter{

    private BaseActivity activity;
    private BBSHotContract.View view;
    private SharedPreferences pref;
    /**
     * Last known feed cursor: it starts as the stored value, or "" when none has been saved, and
     * it is sent on every loadPage call whatever page number is asked for.
     */
    private String cursor;
    /**
     * Gson with SuperDeserializer registered for MainEntity and null serialization turned on; only
     * the page request is given this instance.
     */
    private Gson gson;

    public BBSHotPresenter(BaseActivity activity, BBSHotContract.View view) {
        this.activity = activity;
        this.view = view;
        this.pref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // Reading the cursor here means one saved in an earlier session is reused on the first
        // page request after the app restarts.
        this.cursor = pref.getString("hot_cursor","");
        GsonBuilder builder = new GsonBuilder();
        // MainEntity replies are built by SuperDeserializer instead of by Gson's reflective
        // mapping.
        builder.registerTypeAdapter(MainEntity.class, new SuperDeserializer());
        builder.serializeNulls();
        gson = builder.create();
    }

    @Override
    public void start() {
        // Both requests start at once with no loading indicator, and neither waits on the other,
        // so their replies may reach the view in either order.
        loadTemplate(false);
        loadPage(false,1);
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void loadTemplate(boolean show) {
        TemplateV2Task task = new TemplateV2Task(activity) {
            @Override
            protected void onSuccess(TemplateEntity entity) {
                handleTemplate(entity);
            }

            @Override
            protected String getGroup() {
                return BBSHotPresenter.this.getTag();
            }

            // Only a null entity or a null view stops showTemplate here. There is no
            // activity-alive check and no code check, and with no onError override a failed
            // request makes no view call.
            protected void handleTemplate(TemplateEntity entity){
                if(entity == null) return;
                if(BBSHotPresenter.this.view != null ) BBSHotPresenter.this.view.showTemplate(entity);
            }
        };
        // Fixed request parameters for the template: type "index" and an empty classid.
        task.type = "index";
        task.classid = "";
        task.setShowLoading(show);
        task.excuteGetRequest(TemplateEntity.class);
    }

    @Override
    public void loadPage(boolean show, int page) {
        TopicV3MainTask task = new TopicV3MainTask(activity) {
            @Override
            protected void onSuccess(MainEntity entity) {
                handleMain(entity);
            }

            @Override
            protected String getGroup() {
                return BBSHotPresenter.this.getTag();
            }

            protected void handleMain(MainEntity entity) {
                if (!ContextUtil.isActivityAlive(BBSHotPresenter.this.activity)) {
                    return;
                }
                if (BBSHotPresenter.this.view == null || entity == null) {
                    return;
                }
                // Only code "200" reaches the view. Other codes are dropped silently, while
                // request errors go to showNoData in onError below.
                if ("200".equals(entity.code)) {
                    // A null or empty cursor in the reply keeps the previous one, so a reply
                    // without a cursor does not reset paging.
                    if (!TextUtils.isEmpty(entity.cursor)) {
                        BBSHotPresenter.this.cursor = entity.cursor;
                        // commit writes synchronously, and the stored value is the one the next
                        // construction of this presenter reads back.
                        BBSHotPresenter.this.pref.edit().putString("hot_cursor", entity.cursor).commit();
                    }
                    BBSHotPresenter.this.view.showMain(entity);
                }
            }

            @Override
            protected void onError(JSONObject e) {
                // super.onError runs before the alive check, so base error handling happens even
                // after the activity is gone; only the view call is skipped.
                super.onError(e);
                if (!ContextUtil.isActivityAlive(BBSHotPresenter.this.activity)) {
                    return;
                }
                if (BBSHotPresenter.this.view != null) {
                    BBSHotPresenter.this.view.showNoData();
                }
            }
        };
        task.setShowLoading(show);
        // The cursor is copied when the request is built, so a reply arriving later changes the
        // field but not a request already sent.
        task.cursor = cursor;
        task.page = page;
        task.excuteGetRequest(MainEntity.class, gson);
    }

    @Override
    public void voteTopic(VoteBean v) {
        TopicVoteImpTask task = new TopicVoteImpTask(activity) {
            @Override
            protected void onSuccess(VoteEntity entity) {
                handleVote(entity);
            }

            @Override
            protected String getGroup() {
                return BBSHotPresenter.this.getTag();
            }

            protected void handleVote(VoteEntity entity){
                if (!ContextUtil.isActivityAlive(BBSHotPresenter.this.activity)) {
                    return;
                }
                if(BBSHotPresenter.this.view == null || entity == null) return;
                // A vote reply needs both code "200" and a non-empty list; for example, a 200
                // reply with an empty list is dropped with no view call.
                if ("200".equals(entity.code) && !Tools.isListEmpty(entity.list))
                    BBSHotPresenter.this.view.showVote(entity);
            }
        };
        task.tid = v.tid;
        task.vid = v.vid;
        task.excutePostRequest(VoteEntity.class);
    }

    @Override
    public void praiseTopic(String tid) {
        // The tid and an empty string are passed through the constructor, unlike the other tasks
        // here, which are configured through fields.
        TopicPraiseImpTask task = new TopicPraiseImpTask(activity, tid, "") {
            @Override
            protected void onSuccess(TopicPraiseEntity entity) {
                handleTopicPraise(entity);
            }

            @Override
            protected String getGroup() {
                return BBSHotPresenter.this.getTag();
            }

            protected void handleTopicPraise(TopicPraiseEntity entity) {
                if (!ContextUtil.isActivityAlive(BBSHotPresenter.this.activity)) {
                    return;
                }
                if(BBSHotPresenter.this.view != null && entity != null){
                    if("200".equals(entity.code)){
                        BBSHotPresenter.this.view.showTopicPraise(entity);
                    }else{
                        // Non-200 praise replies and request errors both end in onPraiseFailed.
                        BBSHotPresenter.this.view.onPraiseFailed();
                    }
                }
            }

            @Override
            protected void onError(JSONObject e) {
                super.onError(e);
                if (!ContextUtil.isActivityAlive(BBSHotPresenter.this.activity)) {
                    return;
                }
                if(BBSHotPresenter.this.view != null) BBSHotPresenter.this.view.onPraiseFailed();
            }
        };
        // Praise, follow and midier-follow requests all run with the loading indicator off.
        task.setShowLoading(false);
        task.excutePostRequest(TopicPraiseEntity.class);
    }

    @Override
    public void followUser(String touid) {
        FocusImpTask task = new FocusImpTask(activity) {
            @Override
            protected void onSuccess(FocusEntity entity) {
                handleFocus(entity);
            }

            @Override
            protected String getGroup() {
                return BBSHotPresenter.this.getTag();
            }

            protected void handleFocus(FocusEntity entity){
                if (!ContextUtil.isActivityAlive(BBSHotPresenter.this.activity)) {
                    return;
                }
                if(BBSHotPresenter.this.view == null || entity == null) return;
                if("200".equals(entity.code))
                    BBSHotPresenter.this.view.showFocus(entity);
            }
        };
        task.setShowLoading(false);
        task.touid = touid;
        // dir is always "add" in this presenter; no other direction is ever sent from here.
        task.dir = "add";
        task.excutePostRequest(FocusEntity.class);
    }

    @Override
    public void followMidier(String mid) {
        MidierFollowImpTask task = new MidierFollowImpTask(activity) {
            @Override
            protected String getGroup() {
                return BBSHotPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (!ContextUtil.isActivityAlive(BBSHotPresenter.this.activity)) {
                    return;
                }
                if(BBSHotPresenter.this.view == null || entity == null) return;
                // Only a 200 reply reaches the view; other codes and errors leave the view
                // untouched.
                if("200".equals(entity.code))
                    BBSHotPresenter.this.view.onMidierFollowed();
            }
        };
        task.setShowLoading(false);
        task.mid = mid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void stop() {
        // Cancels every request whose group equals this class's simple name, and that includes
        // requests from another live instance of this class.
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
