/*
 * Drives identity certification: start() prefetches a Qiniu upload token, uploadPicture sends a
 * local image file to Qiniu with that token, and createIdentify posts the collected name, number
 * and picture keys to the server. Upload progress and completion go out as UploadEvent posts on
 * the default EventBus, keyed by the picture's path, while a successful submission calls
 * view.notifyActivity(). The token is shared state: if it is still null when uploadPicture runs, a
 * token request is made and the same picture is uploaded once that request succeeds. Network tasks
 * are grouped under getTag() so that stop() can cancel them.
 */
package com.landario.app.certification.presenter;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.certification.contract.CertificationContract;
import com.landario.app.certification.task.IdentifyCreateImpTask;
import com.landario.app.certification.task.IdentifyUploadImpTask;
import com.landario.app.event.UploadEvent;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CertificationPresenter implements CertificationContract.Presenter {

    private BaseActivity activity;
    private CertificationContract.View view;
    /**
     * Null until a token response with code "200" arrives; uploadPicture checks this to decide
     * whether it must fetch a token first.
     */
    private QiNiuTokenEntity token;
    private UploadManager uploadManager;

    public CertificationPresenter(BaseActivity activity, CertificationContract.View view) {
        this.activity = activity;
        this.view = view;
        uploadManager = new UploadManager();
    }

    @Override
    public void start() {
        // A null picture means the token is only cached and no upload follows.
        requestUploadToken(null);
    }

    @Override
    public void stop() {
        // Both tasks report getTag() as their group, the same string passed here. Uploads already
        // handed to uploadManager are not cancelled by this call.
        HttpUtils.cancelRequestsForTag(getTag());
    }

    /**
     * 认证认证接口
     */
    @Override
    public void createIdentify(String idName, String idNumber, String front, String back, String inHand) {

        IdentifyCreateImpTask identifyCreateTask = new IdentifyCreateImpTask(activity) {
            @Override
            protected String getGroup() {
                return CertificationPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entityResponse) {
                // A failed or non-"200" submission returns here without calling the view, so the
                // caller gets no failure callback.
                if (!ContextUtil.isActivityAlive(CertificationPresenter.this.activity) || CertificationPresenter.this.view == null || entityResponse == null || !"200".equals(entityResponse.code)) {
                    return;
                }
                CertificationPresenter.this.view.notifyActivity();
            }
        };
        identifyCreateTask.idName = idName;
        identifyCreateTask.idNumber = idNumber;
        identifyCreateTask.front = front;
        identifyCreateTask.back = back;
        identifyCreateTask.inHand = inHand;
        // All five values are set before the request is started, because the task reads them when
        // it builds its parameters.
        identifyCreateTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * 获取七牛云上传token
     */
    private void requestUploadToken(final PictureEntity pictureEntity) {

        IdentifyUploadImpTask identifyUploadTask = new IdentifyUploadImpTask(activity) {
            @Override
            protected void onSuccess(QiNiuTokenEntity entityResponse) {
                QiNiuTokenEntity token = entityResponse;
                handleToken(token);
            }

            @Override
            protected String getGroup() {
                return CertificationPresenter.this.getTag();
            }

            protected void handleToken(QiNiuTokenEntity response) {
                if (!ContextUtil.isActivityAlive(CertificationPresenter.this.activity) || CertificationPresenter.this.view == null || response == null || !"200".equals(response.code)) {
                    return;
                }

                // The token is cached only after the activity, view and response checks pass. If a
                // token request fails, any picture that was waiting for it is not uploaded and
                // nothing is reported.
                CertificationPresenter.this.token = response;
                // The retry calls uploadPicture again, which now finds a token and goes on to the
                // upload.
                if (pictureEntity != null) {
                    CertificationPresenter.this.uploadPicture(pictureEntity);
                }
            }
        };
        identifyUploadTask.excuteGetRequest(QiNiuTokenEntity.class);
    }

    /**
     * 上传图片到七牛
     */
    @Override
    public void uploadPicture(final PictureEntity pictureEntity) {

        // Without a token nothing is uploaded in this call; the upload happens later from
        // handleToken.
        if (token == null) {
            requestUploadToken(pictureEntity);
            return;
        }

        // The file is read from tempPath, but events identify the picture by path, so listeners
        // match on path rather than on the file that was uploaded.
        File file = new File(pictureEntity.tempPath);
        if (!file.exists()) {
            ToastUtil.showToast("上传图片不存在!");
            return;
        }

        String key = Tools.createTimestampName(token.pre_key);
        Logger.error("image key------>" + key);

        uploadManager.put(file, key, token.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only a response passing info.isOK() marks the picture uploaded. Otherwise the
                // entity keeps its previous state and no final event is posted.
                if (!ContextUtil.isActivityAlive(activity) || view == null || info == null) {
                    return;
                }
                if (!info.isOK()) {
                    ToastUtil.showToast("上传图片失败!");
                    return;
                }
                // On success the key that Qiniu confirmed is stored on the caller's entity, which
                // the caller can later pass to createIdentify as front, back or inHand.
                pictureEntity.key = key;
                pictureEntity.isUploadSuccess = true;


                UploadEvent uploadEvent = new UploadEvent();
                uploadEvent.path = pictureEntity.path;
                // A final event with progress 100 is posted only here, after success, even if the
                // progress callback already reported 100.
                uploadEvent.progress = 100;
                EventBus.getDefault().post(uploadEvent);
            }
        }, new UploadOptions(null, null, true, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Logger.error("percent ----> " + percent);
                UploadEvent uploadEvent = new UploadEvent();
                uploadEvent.path = pictureEntity.path;
                // The int cast truncates the fraction, for example 0.456 becomes 45 and 0.999
                // becomes 99. This handler posts events without the activity or view checks that
                // the completion handler makes.
                int result = (int) (100 * percent);
                uploadEvent.progress = result;
                EventBus.getDefault().post(uploadEvent);
            }
        }, null));
    }

}
