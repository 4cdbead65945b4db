package com.landario.app.shop.contract;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

/**
 * addRecommend and cancelRecommend take an auction id. Their outcome comes back through
 * onActionResult, and the list through showAuctionList.
 */
public interface MyAuctionRecommendConstract {
    interface View extends BaseView {
        void onLoadFinished();

        void showAuctionList(MicAuctionListEntity auctionList);

        void onActionResult(BaseEntity result);
    }

    interface Presenter extends BasePresenter {
        void addRecommend(String id);

        void loadAuctions(boolean refresh, int page);

        void cancelRecommend(String id);
    }
}
