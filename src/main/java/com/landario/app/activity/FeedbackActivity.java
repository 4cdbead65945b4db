/*
 * Collects written feedback and at most one picture, and posts them together with device details.
 * Submit requires non-empty trimmed text. Without a picture it posts at once. With a picture it
 * first gets an upload token, which is then cached, scales the picture on a background task,
 * uploads it with the Qiniu SDK, and posts with the returned key and the scaled size. The dialog
 * opened on submit is closed by whichever step fails or by the post's response. The picture
 * arrives from AlbumActivity through the shared TagPictures instance.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.landario.app.R;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.ReportFeedbackImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.util.WWMAsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseImpActivity {

    @Bind(R.id.feed_back_edit_text)
    EditText feedBackEditText;

    @Bind(R.id.feed_back_img)
    ImageView feedBackImg;

    @Bind(R.id.feed_back_del_img)
    ImageView feedBackDelImg;
    // - 提交
    @Bind(R.id.feed_back_submit_text)
    TextView feedBackSubmitText;


    /**
     * Local path of the chosen picture; null or empty means the feedback is sent without one.
     */
    String imagePath;

    /**
     * Fetched on the first submit that has a picture, then reused for later ones.
     */
    private QiNiuTokenEntity uploadToken;

    /**
     * Size of the scaled picture, set only after a successful upload.
     */
    private int imageWidth, imageHeight;

    /**
     * Only the latest upload is kept: starting a new one destroys the previous one, and onDestroy
     * destroys the last.
     */
    private WWMAsyncTask<Void> uploadTask;

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView() {

        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color
                .color_323232, "意见反馈");

        ButterKnife.bind(this);

        feedBackSubmitText.setOnClickListener(this);
        feedBackDelImg.setOnClickListener(this);
        feedBackImg.setOnClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_feed_back_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feed_back_img:

                Intent intent = new Intent(FeedbackActivity.this, AlbumActivity.class);
                // Asks the album for one picture; request code 1 is checked in onActivityResult.
                intent.putExtra("count", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.feed_back_del_img:

                // Clearing the path makes the next submit skip the upload.
                imagePath = null;
                feedBackDelImg.setVisibility(View.GONE);
                feedBackImg.setScaleType(ImageView.ScaleType.FIT_XY);
                feedBackImg.setImageResource(R.drawable.ic_review_add);
                break;
            case R.id.feed_back_submit_text:

                // Text made only of whitespace counts as empty.
                if (!TextUtils.isEmpty(feedBackEditText.getText().toString().trim())) {
                    showLoadingDialog();
                    if (!TextUtils.isEmpty(imagePath)) {
                        if (uploadToken == null) {
                            requestUploadToken();
                        } else {
                            uploadImage(imagePath);
                        }
                    } else {
                        // With no picture, pics is never set, so the size arguments are not sent.
                        submitFeedback("", imageWidth, imageHeight);
                    }
                } else {
                    ToastUtil.showToast("请填写反馈建议！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(String imgPath, int imageWidth, int imageHeight) {

        ReportFeedbackImpTask impTask = new ReportFeedbackImpTask(FeedbackActivity.this) {
            @Override
            protected String getGroup() {
                return FeedbackActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                FeedbackActivity.this.dissmissDialog();
                // Any other code closes the dialog but keeps the screen open, so the user can
                // submit again.
                if (entity != null && "200".equals(entity.code)) {
                    Intent intent = new Intent(FeedbackActivity.this, FeedbackFinishActivity.class);
                    FeedbackActivity.this.startActivity(intent);
                    FeedbackActivity.this.finish();
                }
            }

            @Override
            protected void onError(JSONObject errorJson) {
                super.onError(errorJson);

                FeedbackActivity.this.dissmissDialog();
            }
        };

        Build build = new Build();
        impTask.brand = build.MODEL;
        impTask.content = feedBackEditText.getText().toString().trim();

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Wi-Fi takes priority. Otherwise network is labelled from the SIM operator code, and a
        // code not listed here leaves it unset.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            impTask.network = "wifi";
        } else {
            TelephonyManager iPhoneManager = (TelephonyManager) getSystemService
                    (TELEPHONY_SERVICE);
            String operator = iPhoneManager.getSimOperator();
            if (operator != null) {
                if (operator.equals("46000") || operator.equals("46002") || operator.equals
                        ("46007")) {
                    impTask.network = "中国移动";
                } else if (operator.equals("46001")) {
                    impTask.network = "中国联通";
                } else if (operator.equals("46003")) {
                    impTask.network = "中国电信";
                }
            }
        }
        // The version name is appended with no space, e.g. "Android" + "9" gives "Android9".
        impTask.os = "Android" + Build.VERSION.RELEASE;

        if (!TextUtils.isEmpty(imgPath)) {
            // pics is a JSON array with one object holding url, width and height, where url is the
            // upload key returned by the upload step.
            JSONArray imgsJsonArray = new JSONArray();

            JSONObject object = new JSONObject();
            try {
                object.put("url", imgPath);
                object.put("width", imageWidth);
                object.put("height", imageHeight);
                imgsJsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            impTask.pics = imgsJsonArray.toString();
        }

        // The dialog is already open from onClick, so the task does not show its own.
        impTask.setShowLoading(false);
        impTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the album closes without a result. The picture itself is read from
        // TagPictures, not from the intent.
        if (requestCode == 1) {
            if (data != null) {
                TagPictures tagPictures = TagPictures.getInstance();

                if (!Tools.isListEmpty(tagPictures.pictures)) {
                    imagePath = tagPictures.pictures.get(0).path;
                    // Cleared after reading, so the next album visit starts with no selection.
                    tagPictures.clear();

                    feedBackDelImg.setVisibility(View.VISIBLE);
                    mImageLoaderWrapper.init(this).display(feedBackImg, "file://" + imagePath,
                            ImageLoaderWrapper.DisplayOption.imageOption());
                }
            }
        }
    }

    /**
     * 获取qiniu上传凭证
     */
    private void requestUploadToken() {
        GetTopicUploadTokenImpTask impTask = new GetTopicUploadTokenImpTask(this) {
            @Override
            protected void onSuccess(QiNiuTokenEntity entity) {
                handleUploadToken(entity);
            }

            @Override
            protected String getGroup() {
                return FeedbackActivity.class.getSimpleName();
            }

            protected void handleUploadToken(QiNiuTokenEntity entity) {
                // A null entity closes the dialog without a message.
                if (entity != null) {
                    uploadToken = entity;
                    // Continues the submit that was waiting for the token.
                    uploadImage(imagePath);
                } else {
                    FeedbackActivity.this.dissmissDialog();
                }
            }

            @Override
            protected void onError(JSONObject errorJson) {
                super.onError(errorJson);
                FeedbackActivity.this.dissmissDialog();
            }
        };
        impTask.setShowLoading(false);
        impTask.excuteGetRequest(QiNiuTokenEntity.class);

    }

    /**
     * 上传用户图片
     */
    private void uploadImage(final String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            if (uploadTask != null) {
                uploadTask.destory();
            }

            uploadTask = new WWMAsyncTask<Void>() {
                @Override
                public Void doInBackground() {
                    // Writes a copy scaled to fit within 1000x1000 and returns its path. Width and
                    // height are then read from this copy, so they match the uploaded file.
                    final String finalPath = BitmapUtils.saveScaledImage(FeedbackActivity.this, imagePath, 1000,
                            1000);

                    Logger.error("finalPath", finalPath + "");
                    // 先上传图片到七牛
                    UploadManager uploadManager = new UploadManager();
                    BitmapFactory.Options bounds = BitmapUtils.decodeBounds(finalPath);
                    final int width = bounds.outWidth;
                    final int height = bounds.outHeight;
                    // uploadToken is set here, because uploadImage runs only after a token has
                    // been stored.
                    final String fileKey = generateFileKey(uploadToken.pre_key);
                    uploadManager.put(finalPath, fileKey, uploadToken.uptoken, new
                            UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo respInfo, JSONObject response) {
                                    // On success, the generated key, not a URL, is passed to
                                    // submitFeedback.
                                    if (respInfo.isOK()) {
                                        File file = new File(finalPath);
                                        // The scaled copy is removed right after the upload.
                                        file.delete();

                                        imageWidth = width;
                                        imageHeight = height;

                                        submitFeedback(fileKey, imageWidth, imageHeight);
                                    } else {
                                        // A failed upload closes the dialog and keeps the screen,
                                        // so the cached token and picture are reused on the next
                                        // submit.
                                        FeedbackActivity.this.dissmissDialog();
                                        ToastUtil.showToast("图片上传失败！");
                                    }
                                }
                            }, null);
                    return null;
                }
            };
            uploadTask.execute();
        }
    }

    /**
     * 生成key值
     */
    private String generateFileKey(String keyPre) {
        // The key is the token prefix, then HHmmss, then a random four-digit number.
        // Math.random()*8999+1000 rounds to 1000..9999, so prefix "ab" at 14:23:05 with 4817 gives
        // "ab1423054817".
        Date date = new Date();
        String result = keyPre + new SimpleDateFormat("HHmmss").format(date) + Math.round(Math.random
                () * 8999.0 + 1000.0);
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending upload so its callback does not run after the screen is gone.
        if (uploadTask != null) {
            uploadTask.destory();
        }
    }
}
