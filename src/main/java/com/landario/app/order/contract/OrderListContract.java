/*
 * Declares a paged order list contract: the presenter loads a page, and the view gets an
 * OrderListEntity or a failure call.
 */
package com.landario.app.order.contract;

import com.landario.app.bean.OrderListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface OrderListContract {
    interface Presenter extends BasePresenter {
        void loadOrders(boolean showLoading, int currentPage);
    }

    interface View extends BaseView {
        void onLoadFailed();

        void showOrderList(OrderListEntity data);
    }
}
