/*
 * Declares a paged return-order list contract; it adds a search that takes a type string, and a
 * view that can also show a QualityListEntity.
 */
package com.landario.app.order.contract;

import com.landario.app.bean.OrderListEntity;
import com.landario.app.jianbao.modle.QualityListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface ReturnOrderListContract {
    interface Presenter extends BasePresenter {
        void loadOrders(boolean showLoading, int currentPage);

        /**
         * 搜索
         *
         * @param currentPage 页码
         */
        void searchOrders(boolean showLoading, int currentPage, String type);
    }

    interface View extends BaseView {
        void onLoadFailed();

        void showOrderList(OrderListEntity data);

        /**
         * Shows quality list data, which is separate from the order list callback above.
         */
        void showQualityList(QualityListEntity data);
    }
}
