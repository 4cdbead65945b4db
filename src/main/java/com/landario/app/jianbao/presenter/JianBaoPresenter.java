/*
 * Collects pictures, uploads them through UploadFile and then posts an appraisal with the form
 * values and picture list. start() requests an upload token, and only a non-null token creates the
 * uploader; until then uploadPictures, uploadPicture, submitAppraisal, save and release do
 * nothing. submitAppraisal stores the form values and calls setStarted(true) on the uploader. The
 * post itself is sent only from onUploadFinished, which turns the uploaded pictures into JSON and
 * calls sendQc. A response with code "200" closes the activity.
 */
package com.landario.app.jianbao.presenter;

import android.os.Handler;

import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.interf.UpLoadFileListener;
import com.landario.app.jianbao.contract.JianBaoContract;
import com.landario.app.jianbao.task.QualityQc_sendTask;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.utils.UploadFile;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JianBaoPresenter implements JianBaoContract.Presenter {
    private BaseActivity activity;
    private JianBaoContract.View view;

    /**
     * Created on the thread that builds the presenter and handed to UploadFile.
     */
    Handler handler = new Handler();

    private QiNiuTokenEntity token;
    private UploadFile uploader;
    /**
     * Written in onUploadFinished just before sendQc reads it as the pics field.
     */
    private String imageJson;
    private boolean uploading;
    /**
     * These four fields carry the form values from submitAppraisal until the upload callback runs
     * sendQc.
     */
    private String classId;
    private String gram;
    private String refPrice;
    private String content;

    public JianBaoPresenter(BaseActivity activity, JianBaoContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void requestQiNiuToken() {
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(activity) {
            @Override
            protected void onSuccess(QiNiuTokenEntity response) {
                handleToken(response);
            }

            @Override
            protected String getGroup() {
                return JianBaoPresenter.this.getTag();
            }

            protected void handleToken(QiNiuTokenEntity response) {
                // The token is stored even when null, and the view is still told through
                // showQiNiuToken(null), so it can react to a missing token.
                JianBaoPresenter.this.token = response;
                if (JianBaoPresenter.this.token != null) {
                    JianBaoPresenter.this.createUploader();
                }
                if (JianBaoPresenter.this.view != null) {
                    JianBaoPresenter.this.view.showQiNiuToken(response);
                }
            }

            @Override
            protected void onError(JSONObject response) {
                // Only the base handling runs; the view gets no callback and the uploader stays
                // null.
                super.onError(response);
            }

        };
        // The token is fetched in the background without the loading indicator.
        task.setShowLoading(false);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    @Override
    public void save() {
        if (uploader != null) {
            uploader.enableUpload();
        }
    }

    @Override
    public void release() {
        if (uploader != null) {
            // Only disables uploading; releasing the uploader happens in stop().
            uploader.disableUpload();
        }
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        requestQiNiuToken();
    }


    private void createUploader() {
        uploader = new UploadFile(activity, handler, new UpLoadFileListener() {
            @Override
            public void onUploadFinished(ArrayList<PictureEntity> serverPictures) {
                // The JSON must be built first because sendQc reads imageJson instead of taking it
                // as an argument.
                imageJson = buildPictureJson(serverPictures);
                sendQc();
            }

            @Override
            public void onUploadFailed() {
                uploading = true;
            }

            @Override
            public void onUploadProgress(int index, int max) {
                uploading = false;
            }
        }, token);
    }

    @Override
    public void uploadPictures(ArrayList<PictureEntity> pictureEntities) {
        if (uploader != null) {
            uploader.setPictures(pictureEntities);
        }
    }

    @Override
    public void uploadPicture(PictureEntity pictureEntity) {
        if (uploader != null) {
            // Forwards the picture to cancelPicture on the uploader.
            uploader.cancelPicture(pictureEntity);
        }
    }

    @Override
    public void submitAppraisal(String classId, String gram, String refPrice, String content) {
        // Before a token has arrived there is no uploader, and the call returns silently.
        if (uploader == null) {
            return;
        }
        if (!uploader.isAllUploaded()) {
            // The form values are not stored when uploads are still running, so a later call must
            // pass them again.
            ToastUtil.showToast("图片正在上传中");
            return;
        }
        // Stored before setStarted(true) so that the values are set when onUploadFinished calls
        // sendQc.
        this.classId = classId;
        this.gram = gram;
        this.refPrice = refPrice;
        this.content = content;
        // Unlike ShouHuoCreatePresenter, no check for selected pictures is made here.
        uploader.setStarted(true);

    }

    private void sendQc() {
        QualityQc_sendTask task = new QualityQc_sendTask(activity) {
            @Override
            protected String getGroup() {
                return JianBaoPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                // Only code "200" finishes the activity. Any other code or a null response leaves
                // the screen open with no view callback.
                if (response != null && "200".equals(response.code)) {
                    JianBaoPresenter.this.activity.finish();
                }
            }
        };
        task.classId = classId;
        task.gram = gram;
        task.refPrice = refPrice;
        task.content = content;
        // This is "" when no picture came back or JSON building failed.
        task.pics = imageJson;

        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Builds a JSON array of at most 9 entries, each with url (the picture key), width, height and
     * type "image". For example, 12 uploaded pictures give entries for indices 0 to 8 only. An
     * empty list skips the loop and returns "", and a JSONException is printed and also ends in
     * "".
     */
    private String buildPictureJson(ArrayList<PictureEntity> serverPictures) {
        int size = serverPictures.size();
        if (size > 0) {
            JSONArray array = new JSONArray();
            if (size > 9) size = 9;
            try {
                for (int i = 0; i < size; i++) {
                    PictureEntity pic = serverPictures.get(i);
                    JSONObject pictureObject = new JSONObject();
                    pictureObject.put("url", pic.key);
                    pictureObject.put("width", pic.width);
                    pictureObject.put("height", pic.height);
                    pictureObject.put("type", "image");
                    array.put(i, pictureObject);
                }

                return array.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void stop() {
        // Besides cancelling requests, this releases the uploader, while release() only disables
        // uploading.
        HttpUtils.cancelRequestsForTag(getTag());
        if (uploader != null) {
            uploader.release();
        }
    }

}
