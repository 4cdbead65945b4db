/*
 * Defines the view and presenter for publishing an auction item. The presenter uploads pictures
 * and a video and reports progress and results back to the view. The view can query upload state
 * before calling publish with a BaPublishBean. It also switches between the auction and
 * fixed-price layouts, shows times, rules and tips, and closes itself through finishPage.
 */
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

public interface BaPublishContract {

    interface View extends BaseView {

        void showQiniuToken(QiNiuTokenEntity result);

        void hidePaibaLayout();

        void showPaibaLayout();

        void showTime(TimeEntity time);

        /**
         * Picture progress is reported as counts: uploaded out of total.
         */
        void showProgress(int uploaded, int total);

        void setPublishText(String text);

        void showVideoProgress(String key, double percent);

        /**
         * ResponseInfo comes from the Qiniu upload SDK; the JSONObject is that upload's response
         * body, keyed by the same upload key as showVideoProgress.
         */
        void showVideoUploadResult(String key, ResponseInfo info, JSONObject response);

        void setRuleTitle(String title);

        void showYikoujiaLayout();


        void finishPage();

        void showPictures(ArrayList<PictureEntity> pictures);

        void setRuleUrl(String field, String url);

        void showTip(String tip);

        void onUploadFailed();
    }


    interface Presenter extends BasePresenter {

        void uploadVideo(String path, int width, int height);

        void resumeUpload();

        void clearVideo();

        boolean arePicturesUploaded();

        boolean isVideoReady();

        boolean hasPictures();

        void removePicture(PictureEntity picture);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void publish(BaPublishBean publishBean, boolean autoPublish);

        void setJiayipeibai(boolean jiayipeibai);

        void loadDeadlines(boolean showWindow);
    }
}
