/*
 * Runs the first step of a review: the user may enter a WeChat id, pick one picture, or do both,
 * then go on to ReviewSecStepActivity. A picked picture is previewed at a fixed width and uploaded
 * with the Qiniu SDK, using an upload token that GetTopicUploadTokenTask fetches once and this
 * screen then caches. The Next title text is enabled whenever there is text or a picture, and its
 * click packs the id and the uploaded key into the "sellerinfo" extra. A ReviewFinishEvent posted
 * on EventBus closes this screen.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.event.ReviewFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.library.base.network.HttpUtils;
import com.landario.app.task.GetTopicUploadTokenTask;
import com.landario.app.utils.CommonUtility;
import com.landario.library.util.KeyBoardUtils;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ReviewFirstStepActivity extends BaseImpActivity {
    @Bind(R.id.review_fir_image)
    ImageView imageView;

    @Bind(R.id.review_fir_edit)
    EditText editText;

    @Bind(R.id.review_fir_uplaod_text)
    TextView upLoadText;

    /**
     * Preview size in pixels; the width is fixed in initData and the height follows each picture's
     * aspect ratio.
     */
    int imageWidth;
    int imageHeight;
    String picturePath;
    /**
     * Set only after a successful upload and reset to null whenever a new picture is picked.
     */
    String uploadedKey;
    EventBus eventBus;
    private PictureEntity picture;
    /**
     * Cached after the first token request, so later picks upload without fetching a new token.
     */
    private QiNiuTokenEntity qiNiuToken;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 115 dp converted to pixels; for example, density 2.0 gives 230.
        imageWidth = Math.round(115 * LandaRioApplication.density);
        picture = new PictureEntity();
        // The example drawable is what the browse screen shows before the user has picked a
        // picture.
        picture.drawableResId = R.drawable.ic_review_example;
    }

    @Override
    protected void initView() {
        eventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy.
        eventBus.register(this);
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_back_black, R.color.color_323232, "商家点评");
        rightImage.setVisibility(View.GONE);
        rightText.setText(getString(R.string.next));
        setNextEnabled(false);
        // Binding must come before showPreview and the listener setup below, because both use the
        // bound views.
        ButterKnife.bind(this);
        // An empty path makes showPreview show the example drawable.
        showPreview("");
        upLoadText.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // picturePath counts as soon as a picture is picked, before its upload has
                // finished.
                setNextEnabled(!TextUtils.isEmpty(picturePath) || (editable.length() > 0));
            }
        });
        imageView.setOnClickListener(this);
    }

    private void setNextEnabled(boolean enable) {
        rightText.setEnabled(enable);
        rightText.setTextColor(enable ? getResources().getColor(R.color.color_323232) : getResources().getColor(
                R.color.color_c8c8c8));
    }

    private void showPreview(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds, to size the view; the second decode below loads
        // the pixels.
        options.inJustDecodeBounds = true;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.decodeFile(path, options);
        } else {
            BitmapFactory.decodeResource(getResources(), R.drawable.ic_review_example, options);
        }

        // The height keeps the aspect ratio: a 1000x800 picture at width 230 gives round(230 /
        // 1000 * 800) = 184.
        imageHeight = Math.round(imageWidth * 1.0f / options.outWidth * options.outHeight);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        imageView.setLayoutParams(params);

        options.inJustDecodeBounds = false;
        // Integer division gives a whole-number downsample, for example 1000 / 230 = 4; a picture
        // narrower than imageWidth gives 0, which becomes 1, meaning no downsampling.
        int sampleSize = options.outWidth / imageWidth;
        options.inSampleSize = sampleSize == 0 ? 1 : sampleSize;
        if (!TextUtils.isEmpty(path)) {
            Bitmap bm = BitmapFactory.decodeFile(path, options);
            imageView.setImageBitmap(bm);
        } else {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_review_example, options);
            imageView.setImageBitmap(bm);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_review_fir_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.wenwan_right_title_text:
                String weChatId = editText.getText().toString().trim();
                // An empty id is allowed; a non-empty id must pass validateWeChatId, or the click
                // stops here.
                if (!TextUtils.isEmpty(weChatId)) {
                    if (!validateWeChatId())
                        return;
                }
                KeyBoardUtils.hideKeyboard(this);
                // Clicks are blocked for 150 ms to swallow a quick second tap; the runnable
                // re-checks rightText before using it.
                rightText.setClickable(false);
                rightText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (rightText != null) {
                            rightText.setClickable(true);
                        }
                    }
                }, 150L);
                // sellerinfo becomes "id,key", the id alone, the key alone, or an empty string;
                // for example, id "abc123" with key "p/1405094321" gives "abc123,p/1405094321".
                if (!TextUtils.isEmpty(weChatId) && !TextUtils.isEmpty(uploadedKey)) {
                    weChatId = weChatId + "," + uploadedKey;
                } else if (!TextUtils.isEmpty(weChatId) && TextUtils.isEmpty(uploadedKey)) {
                    // only the WeChat id is sent
                } else if (TextUtils.isEmpty(weChatId) && !TextUtils.isEmpty(uploadedKey)) {
                    weChatId = uploadedKey;
                } else {
                    weChatId = "";
                }
                Intent intent = new Intent(this, ReviewSecStepActivity.class);
                intent.putExtra("sellerinfo", weChatId);
                startActivity(intent);
                break;
            case R.id.review_fir_uplaod_text:
                KeyBoardUtils.hideKeyboard(this);
                intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("count", 1);
                // The album is limited to one picture; request code 8 is handled in
                // onActivityResult.
                startActivityForResult(intent, 8);
                break;
            case R.id.review_fir_image:
                // Opens whichever picture is current: the example drawable or the last one picked.
                if (picture != null) {
                    intent = new Intent(this, BrowseImageActivity.class);
                    intent.putExtra("browse_image", picture);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Runs without its own loading indicator, because onActivityResult has already shown the
     * dialog; each failure path dismisses that dialog and shows a toast.
     */
    private void requestUploadToken() {
        GetTopicUploadTokenTask task = new GetTopicUploadTokenTask(this) {
            @Override
            protected void onSuccess(QiNiuTokenEntity result) {
                saveUploadToken(result);
            }

            @Override
            protected String getGroup() {
                return ReviewFirstStepActivity.class.getSimpleName();
            }

            protected void saveUploadToken(QiNiuTokenEntity bean) {
                if (bean != null) {
                    // The token is cached before the upload starts, and uploadPicture reads it
                    // from the field.
                    qiNiuToken = bean;
                    ReviewFirstStepActivity.this.uploadPicture();
                } else {
                    CommonUtility.showToast("上传失败！");
                    ReviewFirstStepActivity.this.dissmissDialog();
                }
            }

            @Override
            protected void onError(JSONObject body) {
                super.onError(body);
                ReviewFirstStepActivity.this.dissmissDialog();
                CommonUtility.showToast("上传失败！");
            }
        };
        task.setShowLoading(false);
        task.excuteNormalRequest(QiNiuTokenEntity.class);
    }

    private void uploadPicture() {
        UploadManager uploadManager = new UploadManager();
        // A fresh key is built for each upload, from the token's prefix plus the time and a random
        // number.
        final String key = buildUploadKey(qiNiuToken.pre_key);
        uploadManager.put(picturePath, key, qiNiuToken.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String resultKey, ResponseInfo info, JSONObject response) {
                // The dialog closes whether the upload succeeds or fails.
                dissmissDialog();
                if (info != null && info.isOK()) {
                    Logger.logInfo("上传成功－－－－－－>" + resultKey);
                    // Stores the locally built key, which the Next click then sends in sellerinfo.
                    uploadedKey = key;
                    setNextEnabled(!TextUtils.isEmpty(uploadedKey) || (editText.getText().toString().length() > 0));
                } else {
                    CommonUtility.showToast("上传失败！");
                }
            }
        }, new UploadOptions(null, null, true, new UpProgressHandler() {
            @Override
            public void progress(String progressKey, double percent) {

            }
        }, null));

    }

    /**
     * Appends the time as HHmmss and a random number from 1000 to 9999 to the prefix; for example,
     * prefix "p/" at 14:05:09 with 4321 gives "p/1405094321".
     */
    private String buildUploadKey(String preKey) {
        Date date = new Date();
        String dateString = new SimpleDateFormat("HHmmss").format(date);
        int randNumber = (int) Math.round(Math.random() * 8999 + 1000);
        return preKey + dateString + randNumber;
    }

    /**
     * Shows a length toast below 6 characters, and a format toast for anything else the pattern
     * rejects, including more than 20 characters.
     */
    private boolean validateWeChatId() {
        boolean result = false;
        String weChatId = editText.getText().toString().trim();
        if (weChatId.length() < 6) {
            CommonUtility.showToast(this, "您输入的微信号长度应该是6-20位", false);
        } else {
            // A letter first, then 5 to 19 letters, digits, underscores or hyphens, which makes 6
            // to 20 characters in all.
            String regex = "^[a-zA-Z][a-zA-Z0-9_\\-]{5,19}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(weChatId);
            if (matcher.find()) {
                result = true;
            } else {
                CommonUtility.showToast(this, "您输入的微信号格式不正确！", false);
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                TagPictures tagPictures = TagPictures.getInstance();
                // Acts only when the shared TagPictures list holds at least one picture.
                if (tagPictures != null && !Tools.isListEmpty(tagPictures.pictures)) {
                    // The picture is taken off the shared TagPictures list, so it is not picked up
                    // again.
                    picture = tagPictures.pictures.remove(0);
                    picturePath = picture.path;
                    // Clears the old key so that Next cannot send it while the new picture is
                    // still uploading.
                    uploadedKey = null;
                    showPreview(picturePath);
                    showLoadingDialog();
                    // The token is fetched only once; later picks reuse the cached one.
                    if (qiNiuToken == null) {
                        requestUploadToken();
                    } else {
                        uploadPicture();
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(ReviewFinishEvent event) {
        // Any ReviewFinishEvent closes this screen.
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a token request still in flight, using the same name that getGroup returns.
        HttpUtils.cancelRequestsForTag(ReviewFirstStepActivity.class.getSimpleName());
        // Matches the register call in initView.
        eventBus.unregister(this);
    }
}
