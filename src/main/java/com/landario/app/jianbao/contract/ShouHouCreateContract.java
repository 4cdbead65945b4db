/*
 * Pairs the presenter and view for creating an after-sale request. The presenter requests a QiNiu
 * token, uploads one or several PictureEntity images and submits the request with a reason, and
 * the view receives the token through showQiNiuToken.
 */
package com.landario.app.jianbao.contract;

import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

import java.util.ArrayList;

public interface ShouHouCreateContract {

    interface Presenter extends BasePresenter {

        void requestQiNiuToken();    //请求七牛Token

        /**
         * Only the reason is passed; no other request fields travel with it.
         */
        void submitReason(String reason);    //提交售后请求

        void uploadPicture(PictureEntity appraisedPicture);    //上传图片

        void uploadPictures(ArrayList<PictureEntity> appraisedPictures);

        void release();

        void save();
    }

    interface View extends BaseView {

        void showQiNiuToken(QiNiuTokenEntity entity);

    }

}
