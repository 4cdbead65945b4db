package com.landario.app.shop.contract;

import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;

/**
 * View callbacks report the shop info, the auction list, follow, coupon and background upload
 * results separately, each load with its own failure callback.
 */
public interface ShopContract {
    interface View extends BaseView {
        void onShopInfoLoadFailed();

        void onFocusResult(FocusEntity focus);

        void showAuctionList(MicAuctionListEntity auctionList);

        void showShopInfo(ShopInfoEntity shopInfo);

        void onCouponReceived(BaseEntity result);

        void onBackgroundUploaded(String filePath);

        void onLoadFailed();

        void onBackgroundUploadFailed();
    }

    interface Presenter extends BasePresenter {
        void loadProducts(int page, boolean showLoading);

        void follow(String touid);

        void loadShopInfo(boolean showLoading);

        /**
         * Uploads the picture at filePath as the shop background. The upload token is fetched once
         * and cached.
         */
        void uploadBackground(boolean showLoading, String filePath);

        void receiveCoupon(String scid);
    }
}
