/*
 * Pairs a view and presenter for a shop page: loadShopInfo answers with showShopInfo or
 * onShopInfoLoadFailed, and loadTemplate answers with showTemplate.
 */
package com.landario.app.shop.contract;

import com.landario.app.bean.TemplateEntity;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface MyShopconstract {
    interface View extends BaseView {
        void onShopInfoLoadFailed();

        void showTemplate(TemplateEntity template);

        void showShopInfo(ShopInfoEntity shopInfo);
    }

    interface Presenter extends BasePresenter {
        void loadShopInfo(boolean showLoading);

        void loadTemplate();
    }
}
