package com.landario.app.mic_auction.contract;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface AuctionSearchListContract {
    interface Presenter extends BasePresenter {
        /**
         * page and keyword drive the search, and the results arrive through View.onListLoaded.
         */
        void loadAuctionList(boolean refresh, int page, String keyword, String orderby, String isindex);
    }

    interface View extends BaseView {
        void onListLoaded(MicAuctionListEntity list);

        void showProgress();
    }
}
