/*
 * Runs product searches within the fixed type and passes each result page or failure to the view.
 * Each search builds a SearchProductImpTask in this presenter's group, so stop cancels any pending
 * searches, and start fetches nothing.
 */
package com.landario.app.mic_auction.present;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.mic_auction.contract.AuctionSearchListContract;
import com.landario.app.mic_auction.task.SearchProductImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

/**
 * Searches within one fixed type. Each search call supplies its own page, keyword and sort.
 */
public class AuctionSearchListPresenter implements AuctionSearchListContract.Presenter {

    BaseActivity activity;
    AuctionSearchListContract.View view;
    private String type;

    public AuctionSearchListPresenter(BaseActivity activity, AuctionSearchListContract.View view, String type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        //do nothing
    }

    @Override
    public void loadAuctionList(boolean showLoading, int page, String keyword, String sortKey, String sortBy) {
        SearchProductImpTask task = new SearchProductImpTask(activity) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleResult(MicAuctionListEntity listEntity) {
                if (listEntity != null && view != null) {
                    view.onListLoaded(listEntity);
                }
            }
            @Override
            protected void onError(JSONObject message) {
                // super.onError runs first so the task's own error handling happens before the
                // view is notified.
                super.onError(message);
                if (view != null) {
                    view.onLoadFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.page = page + "";
        task.query = keyword;
        task.sortKey = sortKey;
        task.sortBy = sortBy;
        task.type = type;
        task.excuteGetRequest(MicAuctionListEntity.class);
    }

    @Override
    public void stop() {
        HttpUtils.cancelGroup(getTag());
    }
}
