/*
 * Pairs a view and presenter for an auction list with categories. The view receives categories
 * through showCategories and pages of auctions through showAuctionList, and is told of failures
 * through onLoadFailed.
 */
package com.landario.app.mic_auction.jiangba.contract;

import com.landario.app.bean.AuctionCategoryEntity;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface JiangBaListContract {

    interface View extends BaseView {

        void showCategories(AuctionCategoryEntity auctionCategoryEntity);

        void onLoadFailed();

        void showAuctionList(MicAuctionListEntity micAuctionListEntity);
    }

    interface Presenter extends BasePresenter {
        void loadCategories();

        /**
         * Takes the same paging arguments as loadAuctions, plus sort key, sort order and class id.
         */
        void loadFilteredAuctions(int page, boolean showLoading, String sortKey, String sortBy, String classId);


        void loadAuctions(int page, boolean showLoading);
    }
}
