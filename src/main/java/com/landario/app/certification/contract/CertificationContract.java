/*
 * Defines the certification screen's presenter and view pair: the presenter uploads identity
 * pictures and submits identity data, and the view is told through notifyActivity once a
 * submission succeeds.
 */
package com.landario.app.certification.contract;

import com.landario.app.bean.PictureEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface CertificationContract {

    interface View extends BaseView{

        void notifyActivity();
    }

    interface Presenter extends BasePresenter{

        void uploadPicture(PictureEntity pictureEntity);

        void createIdentify(String idName, String idNumber, String front, String back, String inHand);


    }
}
