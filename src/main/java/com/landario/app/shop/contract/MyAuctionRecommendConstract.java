package com.landario.app.shop.contract;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

/**
 * addRecommend and cancelRecommend take an auction id. Their outcome comes back through
 * onActionResult, and the list through showAuctionList. A failed list load calls onLoadFailed.
 */
public interface MyAuctionRecommendConstract {
    interface View extends BaseView {
        void onLoadFailed();

        void showAuctionList(MicAuctionListEntity auctionList);

        void onActionResult(BaseEntity result);
    }

    interface Presenter extends BasePresenter {
        void addRecommend(String cpid);

        void loadAuctions(boolean showLoading, int page);

        void cancelRecommend(String cpid);
    }
}
