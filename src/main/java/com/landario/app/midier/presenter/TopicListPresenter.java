/*
 * Each action builds an anonymous task subclass, fills in its request fields and fires it. The
 * callbacks check that the activity is alive, the view is set and the result is non-null before
 * calling the view, and they send a "200" reply to the matching show method. The list is fetched
 * as a GET. Votes, praise and follows go out as POSTs, and praise and follow run without the
 * loading indicator. listType decides whether the current uid is attached to list requests.
 */
package com.landario.app.midier.presenter;

import com.landario.app.LandaRioApplication;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.midier.contract.TopicListContract;
import com.landario.app.task.FocusImpTask;
import com.landario.app.task.GetTopicListTask;
import com.landario.app.task.TopicPraiseImpTask;
import com.landario.app.task.TopicVoteImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

import org.json.JSONObject;

/**
 * Presenter for a topic list of one type, plus per-topic actions: vote, praise and follow.
 * Every request is grouped under this presenter's tag, so stop() cancels them all together.
 */
public class TopicListPresenter implements TopicListContract.Presenter {


    private BaseActivity activity;
    private TopicListContract.View view;
    /**
     * Sent as the type on every page request. The value "post" also adds the uid.
     */
    private String listType;

    public TopicListPresenter(BaseActivity activity, TopicListContract.View view, String topicType) {
        this.activity = activity;
        this.view = view;
        this.listType = topicType;
    }


    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void loadPage(int pageNo, boolean showLoading) {

        // Each call requests a single page, and the view receives that page's TopicEntity
        // directly.
        GetTopicListTask listTask = new GetTopicListTask(activity) {

            @Override
            protected void onSuccess(TopicEntity result) {
                showTopics(result);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showTopics(TopicEntity result) {
                if (!ContextUtil.isActivityAlive(activity) || view == null || result == null) {
                    return;
                }
                // A non-"200" code is handled like a failed request and shows the no-data state.
                if ("200".equals(result.code)) {
                    view.showTopic(result);
                } else {
                    view.showNoData();
                }
            }

            @Override
            protected void onError(JSONObject error) {
                super.onError(error);
                if (!ContextUtil.isActivityAlive(activity) || view == null) {
                    return;
                }
                view.showNoData();
            }
        };
        listTask.setShowLoading(showLoading);
        listTask.type = listType;
        listTask.page = pageNo;

        // Only the "post" type sends the uid held in LandaRioApplication; every other type goes
        // without it.
        if ("post".equals(listType)) {
            listTask.uid = LandaRioApplication.uid;
        }

        listTask.excuteGetRequest(TopicEntity.class);
    }

    @Override
    public void voteTopic(VoteBean bean) {
        // No onError override, so a failed vote gets only the task's default error handling and
        // the view is not told.
        TopicVoteImpTask voteImpTask = new TopicVoteImpTask(activity) {
            @Override
            protected void onSuccess(VoteEntity result) {
                handleVote(result);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleVote(VoteEntity result) {
                if (!ContextUtil.isActivityAlive(activity) || view == null || result == null) {
                    return;
                }
                // A "200" reply whose list is empty is dropped too, so the view only sees vote
                // results that carry data.
                if ("200".equals(result.code) && !Tools.isListEmpty(result.list)) {
                    view.showVote(result);
                }
            }
        };
        // bean supplies the topic id and vote id. A null bean throws here, before any request is
        // made.
        voteImpTask.tid = bean.tid;
        voteImpTask.vid = bean.vid;
        voteImpTask.excutePostRequest(VoteEntity.class);
    }

    @Override
    public void praiseTopic(String topicId) {
        TopicPraiseImpTask topicPraiseImpTask = new TopicPraiseImpTask(activity, topicId, "") {

            @Override
            protected void onSuccess(TopicPraiseEntity result) {
                handlePraise(result);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handlePraise(TopicPraiseEntity result) {
                if (!ContextUtil.isActivityAlive(activity) || view == null || result == null) {
                    return;
                }
                // On a failure code the view only gets onPraiseFailed; no error is shown.
                if ("200".equals(result.code)) {
                    view.showTopicPraise(result);
                } else {
                    view.onPraiseFailed();
                }
            }

            @Override
            protected void onError(JSONObject error) {
                super.onError(error);
                if (!ContextUtil.isActivityAlive(activity) || view == null) {
                    return;
                }
                view.onPraiseFailed();
            }
        };
        // Runs without the task's loading indicator. Every outcome other than success ends in
        // onPraiseFailed().
        topicPraiseImpTask.setShowLoading(false);
        topicPraiseImpTask.excutePostRequest(TopicPraiseEntity.class);
    }

    @Override
    public void followUser(String uid) {
        // No onError override, and a non-"200" code is ignored, so only a successful follow
        // reaches the view.
        FocusImpTask focusImpTask = new FocusImpTask(activity) {
            @Override
            protected void onSuccess(FocusEntity result) {
                handleFocus(result);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleFocus(FocusEntity result) {
                if (!ContextUtil.isActivityAlive(activity) || view == null || result == null) {
                    return;
                }
                if ("200".equals(result.code)) {
                    view.showFocus(result);
                }
            }
        };
        focusImpTask.setShowLoading(false);
        focusImpTask.touid = uid;
        // dir is always "add", so this method only ever follows.
        focusImpTask.dir = "add";
        focusImpTask.excutePostRequest(FocusEntity.class);
    }

    @Override
    public void start() {
        // The first page loads without the loading indicator.
        loadPage(1, false);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
