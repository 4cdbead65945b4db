/*
 * Creates an after-sale request for one record, with a reason text and uploaded pictures. start()
 * requests an upload token, and only a non-null token creates the UploadFile uploader; before
 * that, the upload, save, release and submit methods do nothing. submitReason stores the text and
 * starts the uploader once its checks pass. When the uploader reports onUploadFinished, the
 * pictures are turned into JSON and submitAfterSale posts the reason, record id and pictures. A
 * response with code "200" closes the activity.
 */
package com.landario.app.jianbao.presenter;

import android.os.Handler;

import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.interf.UpLoadFileListener;
import com.landario.app.jianbao.contract.ShouHouCreateContract;
import com.landario.app.jianbao.task.QualityQc_aftersaleTask;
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

public class ShouHuoCreatePresenter implements ShouHouCreateContract.Presenter {
    private BaseActivity activity;
    private ShouHouCreateContract.View view;

    /**
     * Created on the constructing thread and passed to UploadFile for its callbacks.
     */
    Handler handler = new Handler();
    private QiNiuTokenEntity token;
    private UploadFile uploader;
    /**
     * Set in onUploadFinished right before submitAfterSale reads it as pics.
     */
    private String imageJson;

    /**
     * Sent as orderId in the after-sale post.
     */
    private String qualityId;
    /**
     * Stored by submitReason before any check, so a refused submit still keeps the latest text.
     */
    private String reason;

    public ShouHuoCreatePresenter(BaseActivity activity, ShouHouCreateContract.View view, String qualityId) {
        this.activity = activity;
        this.view = view;
        this.qualityId = qualityId;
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
                return ShouHuoCreatePresenter.this.getTag();
            }

            protected void handleToken(QiNiuTokenEntity response) {
                // A null token is still stored and passed to the view, but no uploader is created
                // from it.
                ShouHuoCreatePresenter.this.token = response;
                if (ShouHuoCreatePresenter.this.token != null) {
                    ShouHuoCreatePresenter.this.createUploader();
                }
                if (ShouHuoCreatePresenter.this.view != null) {
                    ShouHuoCreatePresenter.this.view.showQiNiuToken(response);
                }
            }

            @Override
            protected void onError(JSONObject response) {
                // Only the base handling runs; the uploader stays null, so later submits return
                // silently.
                super.onError(response);
            }

        };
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
            uploader.disableUpload();
        }
    }

    private void createUploader() {
        uploader = new UploadFile(activity, handler, new UpLoadFileListener() {

            @Override
            public void onUploadFinished(ArrayList<PictureEntity> serverPictures) {
                // The JSON must exist before submitAfterSale runs because the task reads imageJson
                // from the field.
                imageJson = buildPictureJson(serverPictures);
                submitAfterSale();
            }

            // Upload failure and progress are ignored here. A post is sent only after
            // onUploadFinished, so a failed upload sends nothing.
            @Override
            public void onUploadFailed() {

            }

            @Override
            public void onUploadProgress(int index, int max) {
            }
        }, token);
    }

    private void submitAfterSale() {
        QualityQc_aftersaleTask task = new QualityQc_aftersaleTask(activity) {
            @Override
            protected String getGroup() {
                return ShouHuoCreatePresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                // Other codes, or a null response, leave the activity open and the view gets no
                // callback.
                if (response != null && "200".equals(response.code)) {
                    ShouHuoCreatePresenter.this.activity.finish();
                }
            }
        };
        task.content = reason;
        // The record id goes out under the name orderId, not qcId as in the detail requests.
        task.orderId = qualityId;
        task.pics = imageJson;

        task.excutePostRequest(BaseEntity.class);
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
    public void submitReason(String reason) {
        this.reason = reason;

        // Checks run in order: first the uploader must exist, then no upload may still be in
        // progress, then at least one picture must be selected. Unlike JianBaoPresenter,
        // submitting without pictures is refused here.
        if (uploader == null) {
            return;
        }
        if (!uploader.isAllUploaded()) {
            ToastUtil.showToast("图片正在上传中");
            return;
        }
        if (!uploader.hasSelectedPictures()) {
            ToastUtil.showToast("请选择图片！");
            return;
        }


        // Only after all checks pass does the uploader get started, which leads to
        // onUploadFinished and the post.
        uploader.setStarted(true);
    }


    @Override
    public String getTag() {
        // The simple class name, used both by the tasks' getGroup() and by stop().
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        requestQiNiuToken();
    }

    /**
     * Same format and limit as in JianBaoPresenter: at most 9 entries with url, width, height and
     * type "image". An empty list or a JSONException gives "".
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
        // Only pending requests are cancelled here. Unlike JianBaoPresenter.stop(), the uploader
        // is not released.
        HttpUtils.cancelRequestsForTag(getTag());
    }


}
