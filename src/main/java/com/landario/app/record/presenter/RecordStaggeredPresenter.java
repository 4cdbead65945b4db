/*
 * Loads a paged list of topics of type "record", sorted by the orderBy key fixed at construction,
 * and hands them to a staggered-list view. start() asks for page 1 with the loading indicator;
 * callers reach later pages by calling loadTopics with a page number. Non-null results go to
 * view.showTopics and errors go to onTopicsLoadFailed. stop() cancels requests tagged with the
 * class simple name.
 */
package com.landario.app.record.presenter;

import com.landario.app.bean.TopicEntity;
import com.landario.app.record.contract.RecordStaggeredContract;
import com.landario.app.task.GetTopicListTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class RecordStaggeredPresenter implements RecordStaggeredContract.Presenter {


    private RecordStaggeredContract.View view;
    private BaseActivity activity;
    private String orderBy;

    public RecordStaggeredPresenter(BaseActivity activity, RecordStaggeredContract.View view, String orderBy) {
        this.activity = activity;
        this.view = view;
        this.orderBy = orderBy;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        loadTopics(true, 1);
    }

    @Override
    public void loadTopics(boolean isShowLoading, int startPage) {
        GetTopicListTask task = new GetTopicListTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void showTopics(TopicEntity entity) {
                // A null result is dropped silently, so the view gets neither topics nor a failure
                // callback.
                if (entity != null) {
                    if (view != null) {
                        view.showTopics(entity);
                    }
                }

            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (view != null) {
                    view.onTopicsLoadFailed();
                }

            }

            @Override
            protected void onSuccess(TopicEntity entity) {
                showTopics(entity);
            }
        };
        // The fixed type "record" selects record topics; orderBy and page come from the
        // presenter's caller.
        task.type = "record";
        task.orderBy = orderBy;
        task.setShowLoading(isShowLoading);
        task.page = startPage;
        task.excuteGetRequest(TopicEntity.class);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }

}
