package com.landario.app.mic_auction.jiangba.contract;

import android.content.Intent;

import com.qiniu.android.http.ResponseInfo;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TimeEntity;
import com.landario.app.mic_auction.jiangba.bean.BaPublishBean;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Contract for the publish screen. The view takes Qiniu SDK types such as ResponseInfo directly.
 */
public interface BaPublishContract {

    interface View extends BaseView {

        void showQiniuToken(QiNiuTokenEntity result);

        void showLoading();

        void hideLoading();

        void showTime(TimeEntity time);

        void showProgress(int progress, int percent);

        void showPicture(String url);

        /**
         * Progress is reported per upload key, so several files can be tracked at the same time.
         */
        void showFileProgress(String key, double percent);

        /**
         * Receives the upload key, the SDK response info and the raw JSON body together.
         */
        void showUploadResult(String key, ResponseInfo rinfo, JSONObject response);

        void showToast(String error);

        void showPublishSuccess();


        void finishPage();

        void showPictures(ArrayList<PictureEntity> pictures);

        void showFieldError(String field, String message);

        void showTip(String message);

        void hideKeyboard();
    }


    interface Presenter extends BasePresenter {

        void chooseTime(String tag, int hour, int minute);

        void requestUploadToken();

        void releaseResources();

        boolean isTimeValid();

        boolean isPriceValid();

        boolean isContentValid();

        void removePicture(PictureEntity entity);

        /**
         * Uses the same signature as the Activity callback, so results can be forwarded as they
         * are.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void publish(BaPublishBean bean, boolean show);

        void setJiayipeibai(boolean jiayipeibai);

        void setShowWindow(boolean showWindow);
    }
}
