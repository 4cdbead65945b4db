/*
 * A contract where the presenter loads one page of auctions for a keyword with a sort key and
 * direction, and the view receives the list or a failure.
 */
package com.landario.app.mic_auction.contract;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface AuctionSearchListContract {
    interface Presenter extends BasePresenter {
        void loadAuctionList(boolean showLoading, int page, String keyword, String sortKey, String sortBy);
    }

    interface View extends BaseView {
        void onListLoaded(MicAuctionListEntity list);

        void onLoadFailed();
    }
}
