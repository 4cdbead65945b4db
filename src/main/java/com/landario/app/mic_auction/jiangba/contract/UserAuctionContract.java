package com.landario.app.mic_auction.jiangba.contract;

import com.landario.app.bean.FollowRecommendEntity;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface UserAuctionContract {

    interface View extends BaseView {

        void showLoading();

        void showEmpty();

        void showError(String message);

        void hideLoading();

        void showAuctionList(MicAuctionListEntity micAuctionListEntity);

        void showRecommend(FollowRecommendEntity followRecommendEntity);

        void showTemplate(TemplateEntity templateEntity);

    }

    interface Presenter extends BasePresenter {

        /**
         * Load and refresh methods come in pairs, each taking a page number and a flag for showing
         * the loading UI.
         */
        void loadAuctions(int page, boolean needLoadingUi);

        void refreshAuctions(int page, boolean needLoadingUi);

        void loadAuctionsByType(int page, boolean needLoadingUi, String type);

        void refreshAuctionsByType(int page, boolean needLoadingUi, String type);

        void deleteAuction(String cpid);

        void followUser(String uid);

        void loadRecommend(boolean needLoading);

        void loadTemplate(String source);

        /**
         * Argument order differs here: needLoadingUi comes before page, unlike the other load
         * methods.
         */
        void loadAuctionsWithFilters(boolean needLoadingUi, int page, String type, String classId, String sortKey,
                                   String sortBy, String filter, String productType);
    }
}
