/*
 * Pairs the presenter and view for creating an appraisal request. The presenter requests a QiNiu
 * token, uploads one or several PictureEntity images and submits classId, gram, refPrice and
 * content as strings, and the view receives the token through showQiNiuToken.
 */
package com.landario.app.jianbao.contract;

import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

import java.util.ArrayList;

public interface JianBaoContract {

    interface Presenter extends BasePresenter {

        void save();

        void release();

        void requestQiNiuToken();    //请求七牛Token

        void submitAppraisal(String classId, String gram, String refPrice, String content);    //提交鉴宝请求

        void uploadPicture(PictureEntity appraisedPicture);    //上传图片

        void uploadPictures(ArrayList<PictureEntity> pictures);
    }

    interface View extends BaseView {

        void showQiNiuToken(QiNiuTokenEntity qiNiuToken);

    }

}
