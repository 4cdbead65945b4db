/*
 * loadFollowList requests one page of the follow list and answers with showFollowList, or
 * onLoadFailed when the load fails.
 */
package com.landario.app.shop.contract;

import com.landario.app.shop.modle.ShopFollowEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface ShopFollowContract {
    interface View extends BaseView {
        void onLoadFailed();

        void showFollowList(ShopFollowEntity followList);
    }

    interface Presenter extends BasePresenter {
        void loadFollowList(boolean showLoading, int page);
    }
}
