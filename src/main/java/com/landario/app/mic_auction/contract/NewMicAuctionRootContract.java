package com.landario.app.mic_auction.contract;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface NewMicAuctionRootContract {
    interface Presenter extends BasePresenter {
        void loadTemplates(boolean refresh);

        /**
         * Items arrive through View.onAuctionListLoaded and templates through
         * View.onTemplateLoaded.
         */
        void loadAuctionItems(boolean refresh, int requestCode, String version,
                              String minTime, String maxTime, String auctionId, String type);
    }

    interface View extends BaseView {
        void showProgress();

        void onAuctionListLoaded(MicAuctionListEntity list);

        void onTemplateLoaded(TemplateEntity list);
    }
}
