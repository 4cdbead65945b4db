/*
 * Pairs a view and presenter for the publish-conditions screen. loadConditions fetches the
 * condition buttons. The view receives them through showConditions and is told of the outcome
 * through onLoaded or onLoadFailed. It also receives a tip title, messages and whether submit is
 * enabled.
 */
package com.landario.app.mic_auction.jiangba.contract;

import android.support.annotation.NonNull;

import com.landario.app.bean.BaseBtnBean;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

import java.util.ArrayList;

public interface BaPublishConditionContract {

    interface View extends BaseView {

        void showConditions(@NonNull ArrayList<BaseBtnBean> condition);

        void showMessage(String message);

        void onLoaded();

        void onLoadFailed();

        void showTipTitle(String title);

        void setSubmitEnabled(boolean enabled);
    }

    interface Presenter extends BasePresenter {
        @Override
        void start();

        void loadConditions();
    }
}
