/*
 * Drives a record detail screen for one topic id. loadRecord fetches a page of RecordEntity data
 * with RecordListTask, and urgeUpdate sends a press request with TopicV2PressTask; both tasks
 * carry the tid given at construction. Each task passes success to the view and errors to a
 * failure callback, and checks that the view is non-null first. start() loads page 1 with the
 * loading indicator, and stop() cancels outstanding requests by the tag that getTag() returns.
 */
package com.landario.app.record.presenter;

import com.landario.app.bean.RecordEntity;
import com.landario.app.record.contract.RecordDetailContract;
import com.landario.app.record.task.TopicV2PressTask;
import com.landario.app.task.RecordListTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class RecordDetailPresenter implements RecordDetailContract.Presenter {
    BaseActivity activity;
    RecordDetailContract.View view;
    /**
     * Topic id copied into every task this presenter builds; it is set once, in the constructor.
     */
    String tid;

    public RecordDetailPresenter(BaseActivity activity, RecordDetailContract.View view, String tid) {
        this.activity = activity;
        this.view = view;
        this.tid = tid;
    }

    @Override
    public String getTag() {
        // Simple class name, e.g. "RecordDetailPresenter"; stop() cancels requests by this value.
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        loadRecord(true, 1);
    }

    @Override
    public void loadRecord(boolean isShowLoading, int startPage) {
        RecordListTask task = new RecordListTask(activity) {

            protected void showRecords(RecordEntity entity) {
                if (view != null) {
                    view.showRecord(entity);
                }
            }
            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (view != null) {
                    view.onRecordLoadFailed();
                }

            }
            @Override
            protected String getGroup() {
                // Request group used for cancellation; stop() cancels by the presenter's getTag(),
                // so both must yield the same string for stop() to reach this request.
                return getTag();
            }

            @Override
            protected void onSuccess(RecordEntity entity) {
                showRecords(entity);
            }
        };
        // Topic and page are set before excuteGetRequest, so the request carries them; start()
        // passes page 1.
        task.tid = tid;
        task.page = startPage;
        task.setShowLoading(isShowLoading);
        task.excuteGetRequest(RecordEntity.class);
    }

    @Override
    public void urgeUpdate(boolean isShowLoading) {
        // POSTs tid to the topicV2/press endpoint. The reply goes to view.showUrgeResult and
        // failures go to onUrgeFailed.
        TopicV2PressTask task = new TopicV2PressTask(activity) {

            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (view != null) {
                    view.showUrgeResult(entity);
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (view != null) {
                    view.onUrgeFailed();
                }

            }
        };
        // The loading flag and tid are set before excutePostRequest sends the request.
        task.setShowLoading(isShowLoading);
        task.tid = tid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void stop() {
        // Cancels in-flight load and urge requests registered under this presenter's tag.
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
