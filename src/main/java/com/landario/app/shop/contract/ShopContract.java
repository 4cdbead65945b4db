package com.landario.app.shop.contract;

import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

/**
 * View callbacks split loading into finished, failed and no-more-data. Shop info, auction list and
 * follow and action results come separately.
 */
public interface ShopContract {
    interface View extends BaseView {
        void onLoadFinished();

        void onFocusResult(FocusEntity focus);

        void showAuctionList(MicAuctionListEntity auctionList);

        void showShopInfo(ShopInfoEntity shopInfo);

        void onActionResult(BaseEntity result);

        void showMessage(String message);

        void onLoadFailed();

        void onNoMoreData();
    }

    interface Presenter extends BasePresenter {
        void loadProducts(int page, boolean refresh);

        void loadShopInfo(String uid);

        void refresh(boolean showLoading);

        /**
         * The flag picks between following and unfollowing the shop with this uid.
         */
        void follow(boolean follow, String uid);

        void receiveCoupon(String scid);
    }
}
