/*
 * Loads one page at a time of quality records filtered by a key fixed at construction. start()
 * requests page 1 with the loading indicator; the view asks for further pages through
 * loadQualityList. Each successful page is passed whole to showQualityList, so appending or
 * replacing pages is up to the view. All requests share the presenter tag, which stop() uses to
 * cancel them.
 */
package com.landario.app.jianbao.presenter;

import com.landario.app.jianbao.contract.JianBaoListContract;
import com.landario.app.jianbao.modle.QualityListEntity;
import com.landario.app.jianbao.task.QualityListsTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class JianBaoListPresenter implements JianBaoListContract.Presenter {
    private BaseActivity activity;
    private JianBaoListContract.View view;
    /**
     * Sent unchanged as the type field on every page request.
     */
    private String filterKey;

    public JianBaoListPresenter(BaseActivity activity, JianBaoListContract.View view, String filterKey) {
        this.activity = activity;
        this.view = view;
        this.filterKey = filterKey;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        // Pages start at 1 here, so the view should count the next page from 2.
        loadQualityList(true, 1);
    }

    @Override
    public void loadQualityList(boolean showLoading, int page) {

        QualityListsTask task = new QualityListsTask(activity) {
            @Override
            protected void onSuccess(QualityListEntity response) {
                handleQualityList(response);
            }

            @Override
            protected String getGroup() {
                return JianBaoListPresenter.this.getTag();
            }

            // A null page is dropped without calling onLoadFailed(), so the view gets no signal
            // for it.
            protected void handleQualityList(QualityListEntity response) {
                if (response != null) {
                    if (JianBaoListPresenter.this.view != null) {
                        JianBaoListPresenter.this.view.showQualityList(response);
                    }
                }
            }

            @Override
            protected void onError(JSONObject response) {
                super.onError(response);
                if (JianBaoListPresenter.this.view != null) {
                    // Any failure is reported to the view, even when a later page fails.
                    JianBaoListPresenter.this.view.onLoadFailed();
                }
            }

        };

        task.setShowLoading(showLoading);
        // The page number is sent as a string, e.g. 2 becomes "2".
        task.page = page + "";
        task.type = filterKey;
        task.excuteGetRequest(QualityListEntity.class);
    }


    @Override
    public void stop() {
        // Cancels requests grouped under getTag(), which every list task reports from getGroup().
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
