package com.landario.app.mic_auction.present;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.mic_auction.contract.AuctionSearchListContract;
import com.landario.app.mic_auction.task.SearchProductImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

/**
 * Searches for one fixed keyword. Each search call supplies its own page, filter and sort.
 */
public class AuctionSearchListPresenter implements AuctionSearchListContract.Presenter {

    BaseActivity activity;
    AuctionSearchListContract.View view;
    private String keyword;

    public AuctionSearchListPresenter(BaseActivity activity, AuctionSearchListContract.View view, String keyword) {
        this.activity = activity;
        this.view = view;
        this.keyword = keyword;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * Nothing loads on start. The view has to call search itself.
     */
    @Override
    public void start() {
        //do nothing
    }

    @Override
    public void loadAuctionList(boolean showLoading, int page, String filter_str, String key, String order) {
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
                // Base error handling runs first, then the view shows its error state.
                super.onError(message);
                if (view != null) {
                    view.showProgress();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.page = page + "";
        task.query = filter_str;
        task.sortKey = key;
        task.sortBy = order;
        // The keyword is sent as the task's type, while query carries filter_str.
        task.type = keyword;
        task.excuteGetRequest(MicAuctionListEntity.class);
    }

    @Override
    public void stop() {
        // Cancels every request tagged with this class name, including those from other instances.
        HttpUtils.cancelGroup(getTag());
    }
}
