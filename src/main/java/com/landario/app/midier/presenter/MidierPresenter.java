/*
 * Drives a topic list for one mid and adds vote, praise and follow actions, reporting the results
 * to a MidierContract.View. loadPage sends the mid, ttid and type fixed at construction, the order
 * it is given, and an uptimestamp taken from the last topic of the latest 200 reply, so
 * consecutive loads share that state. start loads page 1 in the order given to the constructor,
 * while later calls can pass another order. All tasks group under the simple class name, so stop
 * can cancel them by tag.
 */
package com.landario.app.midier.presenter;

import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.db.DBManager;
import com.landario.app.midier.contract.MidierContract;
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

public class MidierPresenter implements MidierContract.Presenter {

    private BaseActivity activity;
    private MidierContract.View view;
    private String mid;
    /**
     * Used only by start; loadPage takes its own orderBy argument instead.
     */
    private String orderBy;
    private String ttid;
    /**
     * Null until the first 200 reply with a non-empty list. After that it holds the last item's
     * uptimestamp and goes with every later request, including a new request for page 1.
     */
    private String uptimestamp;
    private String type;

    public MidierPresenter(BaseActivity activity, MidierContract.View view, String mid, String ttid, String type, String orderBy) {
        this.activity = activity;
        this.view = view;
        this.mid = mid;
        this.ttid = ttid;
        this.type = type;
        this.orderBy = orderBy;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void loadPage(boolean show, int page, String orderBy) {
        GetTopicListTask task = new GetTopicListTask(activity) {
            @Override
            protected void onSuccess(TopicEntity entity) {
                handleTopic(entity);
            }

            @Override
            protected String getGroup() {
                return MidierPresenter.this.getTag();
            }

            protected void handleTopic(TopicEntity entity) {
                if (!ContextUtil.isActivityAlive(MidierPresenter.this.activity)) {
                    return;
                }
                if (MidierPresenter.this.view == null || entity == null) {
                    return;
                }
                if ("200".equals(entity.code)) {
                    // A null or empty list leaves uptimestamp unchanged; for example, an empty
                    // last page keeps the value from the page before it.
                    if (!Tools.isListEmpty(entity.list)) {
                        int len = entity.list.size();
                        // len - 1 selects the final topic; for example, a list of 20 topics gives
                        // index 19.
                        MidierPresenter.this.uptimestamp = entity.list.get(len - 1).uptimestamp;
                    }
                    MidierPresenter.this.view.showTopic(entity);
                } else {
                    MidierPresenter.this.view.showNoData();
                }
            }

            @Override
            protected void onError(JSONObject e) {
                super.onError(e);
                if (!ContextUtil.isActivityAlive(MidierPresenter.this.activity)) {
                    return;
                }
                if (MidierPresenter.this.view != null) {
                    // Request errors call onLoadFailed, while non-200 replies call showNoData.
                    MidierPresenter.this.view.onLoadFailed();
                }
            }
        };
        task.setShowLoading(show);
        task.page = page;
        task.orderBy = orderBy;
        // Read when the request is built, so it reflects the last reply already processed, not one
        // still in flight.
        task.uptimestamp = uptimestamp;
        task.type = type;
        task.mid = mid;
        task.ttid = ttid;
        task.excuteGetRequest(TopicEntity.class);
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
                return MidierPresenter.this.getTag();
            }

            protected void handleVote(VoteEntity entity) {
                if (!ContextUtil.isActivityAlive(MidierPresenter.this.activity)) {
                    return;
                }
                if (MidierPresenter.this.view == null || entity == null) return;
                // Both code "200" and a non-empty list are needed, so a 200 vote reply with no
                // list makes no view call.
                if ("200".equals(entity.code) && !Tools.isListEmpty(entity.list)) {
                    MidierPresenter.this.view.showVote(entity);
                }
            }
        };
        task.tid = v.tid;
        task.vid = v.vid;
        task.excutePostRequest(VoteEntity.class);
    }

    @Override
    public void praiseTopic(String tid) {
        TopicPraiseImpTask task = new TopicPraiseImpTask(activity, tid, "") {
            @Override
            protected void onSuccess(TopicPraiseEntity entity) {
                handleTopicPraise(entity);
            }

            @Override
            protected String getGroup() {
                return MidierPresenter.this.getTag();
            }

            protected void handleTopicPraise(TopicPraiseEntity entity) {
                if (!ContextUtil.isActivityAlive(MidierPresenter.this.activity)) {
                    return;
                }
                if (MidierPresenter.this.view != null && entity != null) {
                    if ("200".equals(entity.code)) {
                        MidierPresenter.this.view.showTopicPraise(entity);
                    } else {
                        // Non-200 replies and request errors both end in onPraiseFailed.
                        MidierPresenter.this.view.onPraiseFailed();
                    }
                }
            }

            @Override
            protected void onError(JSONObject e) {
                super.onError(e);
                if (!ContextUtil.isActivityAlive(MidierPresenter.this.activity)) {
                    return;
                }
                if (MidierPresenter.this.view != null) {
                    MidierPresenter.this.view.onPraiseFailed();
                }
            }
        };
        task.setShowLoading(false);
        task.excutePostRequest(TopicPraiseEntity.class);
    }

    @Override
    public void followUser(String touid) {
        // This task gets DBManager.appContext, while every other task in this presenter gets the
        // activity. Its handler still checks that the activity is alive before touching the view.
        FocusImpTask task = new FocusImpTask(DBManager.appContext) {
            @Override
            protected void onSuccess(FocusEntity baseEntity) {
                handleFocus(baseEntity);
            }

            @Override
            protected String getGroup() {
                return MidierPresenter.this.getTag();
            }

            protected void handleFocus(FocusEntity entity) {
                if (!ContextUtil.isActivityAlive(MidierPresenter.this.activity)) {
                    return;
                }
                if (MidierPresenter.this.view == null || entity == null) {
                    return;
                }
                // Only code "200" calls showFocus; with no onError override, failed requests make
                // no view call.
                if ("200".equals(entity.code))
                    MidierPresenter.this.view.showFocus(entity);
            }
        };
        task.setShowLoading(false);
        task.touid = touid;
        task.dir = "add";
        task.excutePostRequest(FocusEntity.class);
    }

    @Override
    public void start() {
        // The first load runs with no loading indicator and uses the constructor's order.
        loadPage(false, 1, orderBy);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
