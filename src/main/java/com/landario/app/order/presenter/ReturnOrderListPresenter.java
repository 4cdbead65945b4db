/*
 * Backs a list screen with two queries: searchOrders runs ReturnsListsTask and feeds
 * showOrderList, while loadOrders runs QualityListsTask and feeds showQualityList. Both send the
 * page as a string, send failures to onLoadFailed after the base error handling, and group
 * requests under getTag() so stop() can cancel them through HttpUtils.cancelRequestsByTag. The
 * role given at construction is used two ways: as role in searchOrders and as pageSize in
 * loadOrders.
 */
package com.landario.app.order.presenter;

import com.landario.app.bean.OrderListEntity;
import com.landario.app.jianbao.modle.QualityListEntity;
import com.landario.app.jianbao.task.QualityListsTask;
import com.landario.app.order.contract.ReturnOrderListContract;
import com.landario.app.order.task.ReturnsListsTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class ReturnOrderListPresenter implements ReturnOrderListContract.Presenter {
    private BaseActivity activity;
    private ReturnOrderListContract.View view;
    /**
     * Sent as role by searchOrders and as pageSize by loadOrders.
     */
    private String role;

    public ReturnOrderListPresenter(BaseActivity activity, ReturnOrderListContract.View view, String role) {
        this.activity = activity;
        this.view = view;
        this.role = role;
    }

    @Override
    public String getTag() {
        return ReturnOrderListPresenter.class.getSimpleName();
    }

    /**
     * No initial load; callers must invoke searchOrders or loadOrders themselves.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsByTag(getTag());
    }

    /**
     * type is chosen per call here, unlike loadOrders, whose type is fixed; page 3 is sent as "3".
     */
    @Override
    public void searchOrders(boolean showLoading, int page, String type) {
        ReturnsListsTask task = new ReturnsListsTask(activity) {
            @Override
            protected void onSuccess(OrderListEntity baseEntity) {
                handleOrderList(baseEntity);
            }

            @Override
            protected String getGroup() {
                return ReturnOrderListPresenter.this.getTag();
            }

            // A null entity is dropped without reaching either showOrderList or onLoadFailed.
            protected void handleOrderList(OrderListEntity entity) {
                if (entity != null) {
                    if (view != null) {
                        view.showOrderList(entity);
                    }
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (view != null) {
                    view.onLoadFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.page = "" + page;
        task.role = role;
        task.type = type;
        task.excuteGetRequest(OrderListEntity.class);
    }

    /**
     * Returns QualityListEntity rather than OrderListEntity, so results go to showQualityList
     * instead of showOrderList.
     */
    @Override
    public void loadOrders(boolean showLoading, int page) {
        QualityListsTask task = new QualityListsTask(activity) {
            @Override
            protected void onSuccess(QualityListEntity baseEntity) {
                handleQualityList(baseEntity);
            }

            @Override
            protected String getGroup() {
                return ReturnOrderListPresenter.this.getTag();
            }

            // As in searchOrders, a null entity produces no view call at all.
            protected void handleQualityList(QualityListEntity entity) {
                if (entity != null) {
                    if (view != null) {
                        view.showQualityList(entity);
                    }
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (view != null) {
                    view.onLoadFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.page = "" + page;
        // The type is always "3" here.
        task.type = "3";
        // role is sent as pageSize.
        task.pageSize = role;
        task.excuteGetRequest(QualityListEntity.class);
    }
}
