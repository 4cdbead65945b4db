/*
 * A contract for the auction root screen: the presenter loads templates and pages of auction
 * items, and the view receives the templates, the list, or a template failure.
 */
package com.landario.app.mic_auction.contract;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface NewMicAuctionRootContract {
    interface Presenter extends BasePresenter {
        void loadTemplates(boolean showLoading);

        /**
         * Items are filtered by type, class id and product type and sorted by sortKey and sortBy;
         * showLoading chooses whether a loading indicator is shown.
         */
        void loadAuctionItems(boolean showLoading, int page, String type,
                              String classId, String sortKey, String sortBy, String productType);
    }

    interface View extends BaseView {
        void onTemplateLoadFailed();

        void onAuctionListLoaded(MicAuctionListEntity entity);

        void onTemplateLoaded(TemplateEntity entity);
    }
}
