/*
 * Pairs a view and presenter for a user's auction lists: plain, dynamic, search, favorites and
 * filtered loads. It also covers deleting or praising an auction by cpid, and loading
 * recommendations and a template. Results reach the view through showAuctionList, showRecommend
 * and showTemplate. onAuctionDeleted names the removed cpid, while onPraiseFailed and revertPraise
 * let the view undo an optimistic praise.
 */
package com.landario.app.mic_auction.jiangba.contract;

import com.landario.app.bean.FollowRecommendEntity;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface UserAuctionContract {

    interface View extends BaseView {

        void onLoadFailed();

        void onPraiseFailed();

        void onAuctionDeleted(String cpid);

        void revertPraise();

        void showAuctionList(MicAuctionListEntity micAuctionListEntity);

        void showRecommend(FollowRecommendEntity followRecommendEntity);

        void showTemplate(TemplateEntity templateEntity);

    }

    interface Presenter extends BasePresenter {

        /**
         * The list loads each take a page number and a flag for showing the loading UI.
         */
        void loadAuctions(int page, boolean needLoadingUi);

        void loadDynamicAuctions(int page, boolean needLoadingUi);

        void searchAuctions(int page, boolean needLoadingUi, String keyword);

        void loadFavorites(int page, boolean needLoadingUi, String type);

        void deleteAuction(String cpid);

        void praiseAuction(String cpid);

        void loadRecommend(boolean needLoading);

        void loadTemplate(String classId);

        /**
         * Unlike the other loads, this one takes the UI flag before the page number.
         */
        void loadAuctionsWithFilters(boolean needLoadingUi, int page, String type, String classId, String sortKey,
                                   String sortBy, String filter, String productType);
    }
}
