/*
 * Loads one page of orders for a role and type fixed at construction and hands the list, or a load
 * failure, to the view. Only the page number and loading flag vary per call. Requests are grouped
 * under getTag(), which stop() passes to HttpUtils.cancelRequestsByTag.
 */
package com.landario.app.order.presenter;

import com.landario.app.bean.OrderListEntity;
import com.landario.app.order.contract.OrderListContract;
import com.landario.app.task.OrderListTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class OrderListPresenter implements OrderListContract.Presenter {
    private String role;
    private String type;
    private BaseActivity activity;
    private OrderListContract.View view;
    public OrderListPresenter(BaseActivity activity,OrderListContract.View view,String role,String type) {
        this.role=role;
        this.type=type;
        this.activity=activity;
        this.view=view;
    }

    /**
     * page is sent as its decimal string, e.g. 2 becomes "2"; a null entity on success reaches
     * neither showOrderList nor onLoadFailed.
     */
    @Override
    public void loadOrders(boolean showLoading, int page) {
        OrderListTask task = new OrderListTask(activity) {
            @Override
            protected void onSuccess(OrderListEntity baseEntity) {
                handleOrderList(baseEntity);
            }

            @Override
            protected String getGroup() {
               return OrderListPresenter.this.getTag();
            }

            protected void handleOrderList(OrderListEntity entity) {
                if (entity != null) {
                    if (view!=null){
                        view.showOrderList(entity);
                    }
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (view!=null){
                    view.onLoadFailed();
                }
            }
        };

        task.role = role;
        task.type = type;
        task.page = ""+page;
        task.setShowLoading(showLoading);
        task.excuteGetRequest(OrderListEntity.class);
    }


    /**
     * Uses the class literal, so the tag stays "OrderListPresenter" even in a subclass.
     */
    @Override
    public String getTag() {
        return OrderListPresenter.class.getSimpleName();
    }

    /**
     * Nothing is loaded here; the first page comes only from a call to loadOrders.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsByTag(getTag());
    }
}
