/*
 * Lets a seller refuse a return for one order with a written reason and optional photos, of which
 * at most nine are sent. initView requests an upload token and sets up a horizontal picture list
 * backed by the shared TagPictures list. When a result arrives on request code 1, the list is
 * redrawn, and an UploadFile uploader is created once and given the pictures. Confirming sends the
 * refusal at once when there are no pictures; otherwise it starts the uploader, whose finish
 * callback turns the uploaded pictures into JSON and sends the refusal then. A "200" reply clears
 * the shared pictures, returns result code 1000 and closes; the lifecycle methods pause, resume
 * and release the uploader.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.UploadPicAdapter;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.UpLoadFileListener;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.ReturnsAgreeImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.utils.UploadFile;
import com.landario.app.widget.UploadPicProgressDialog;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnGoodsSellerRefuseActivity extends BaseImpActivity {

    String orderId;
    @Bind(R.id.return_goods_write_reason_layout)
    LinearLayout writeReasonLayout;
    @Bind(R.id.return_goods_reason_name_text)
    TextView reasonNameText;
    @Bind(R.id.return_goods_reason_input_edit)
    EditText reasonInputEdit;
    @Bind(R.id.return_goods_reason_recycler_view)
    RecyclerView imgRecyclerView;
    @Bind(R.id.return_goods_confirm_text)
    TextView confirmText;

    private UploadPicAdapter picAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * This is a shared instance. Its picture list is emptied after a successful refusal and when
     * this screen goes away.
     */
    TagPictures tagPictures = TagPictures.getInstance();

    /**
     * Created lazily in onActivityResult, so it stays null until a result with request code 1
     * arrives; every use checks for null.
     */
    private UploadFile uploadFile;
    private UploadPicProgressDialog progressDialog;
    /**
     * Filled asynchronously by requestUploadToken. The uploader receives whatever value is held at
     * the moment it is created.
     */
    private QiNiuTokenEntity qiNiuToken;
    private Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        if (uploadFile != null) {
            // Uploading is allowed only while the screen is in the foreground: it is enabled here
            // and disabled in onPause.
            uploadFile.enableUpload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (uploadFile != null) {
            uploadFile.disableUpload();
        }
    }

    @Override
    public void onDestroy() {
        if (uploadFile != null) {
            uploadFile.release();
        }
        // A later visit starts with no pictures, as it has no uploader for ones left here.
        tagPictures.pictures.clear();
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderid");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_return_goods_seller_refuse_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "拒绝退货");
        ButterKnife.bind(this);
        reasonNameText.setText("拒绝退货说明");
        confirmText.setText("确认拒绝退货");

        // Fetched up front because the uploader built later takes the token held at that moment.
        requestUploadToken();
        picAdapter = new UploadPicAdapter(this, 4, 9, 1);
        picAdapter.setDeletable(true);

        picAdapter.setRemoveListener(new UploadPicAdapter.ItemRemoveListener() {
            @Override
            public void onPictureRemoved(PictureEntity pictureEntity) {
                if (tagPictures != null) {
                    // Keeps the shared list in step with the adapter, since that list decides
                    // whether confirm uploads anything and is what the uploader is given.
                    tagPictures.pictures.remove(pictureEntity);
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(layoutManager);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imgRecyclerView.getLayoutParams();
        // The height is a quarter of the screen width less 50 dp, plus 10 dp. Math.round on a
        // float returns an int, so the quarter uses integer division. For a 1080 px screen at
        // density 3: round(1080 − 150) = 930, 930 / 4 = 232, and adding round(30) gives 262 px.
        layoutParams.height = Math.round(LandaRioApplication.screenWidth - LandaRioApplication.density * 50.0F) / 4 + Math.round(LandaRioApplication.density * 10.0F);

        imgRecyclerView.setLayoutParams(layoutParams);
        imgRecyclerView.setHasFixedSize(true);
        imgRecyclerView.setAdapter(picAdapter);
        showPictures(imgRecyclerView, tagPictures.pictures);

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is required. It is trimmed first, so whitespace alone counts as
                // empty.
                if (TextUtils.isEmpty(reasonInputEdit.getText().toString().trim())) {
                    ToastUtil.showToast("请填写拒绝退货原因");

                } else if (Tools.isListEmpty(tagPictures.pictures)) {
                    // With no pictures, the refusal goes out directly with an empty pics string
                    // and the task's own loading indicator, since no progress dialog is showing.
                    submitRefuse("", true);

                } else {
                    // With pictures, the uploader does the work: the progress dialog appears, and
                    // the refusal is sent from onUploadFinished. If no uploader exists yet, the
                    // click does nothing.
                    if (uploadFile != null) {
                        showProgressDialog();
                        uploadFile.setStarted(true);
                    }
                }
            }
        });
    }

    private void showPictures(RecyclerView recyclerView, @Nullable ArrayList<PictureEntity> pictureEntities) {
        recyclerView.setVisibility(View.VISIBLE);
        // The list is made visible in every case, but it is refreshed only when its adapter is an
        // UploadPicAdapter.
        if (recyclerView.getAdapter() instanceof UploadPicAdapter) {
            UploadPicAdapter adapter = (UploadPicAdapter) recyclerView.getAdapter();
            adapter.refreshContentList(pictureEntities);
        }
    }

    private void showProgressDialog() {
        // Both dialog helpers post their work to the UI thread, so upload callbacks may call them
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One dialog is created on first use and reused for later uploads.
                if (progressDialog == null) {
                    progressDialog = new UploadPicProgressDialog(ReturnGoodsSellerRefuseActivity.this);
                }
                progressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns a JSON array of at most nine objects in list order, each with url (the picture key),
     * width and height. An empty list or a JSONException yields "". For 12 pictures, only the
     * first 9 are written.
     */
    private String buildPicsJson(ArrayList<PictureEntity> picList) {

        final int size = picList.size();

        if (size > 0) {
            final JSONArray arr = new JSONArray();
            final int totalCount = size > 9 ? 9 : size;
            try {
                for (int i = 0; i < totalCount; ++i) {
                    PictureEntity pic = picList.get(i);
                    JSONObject obj = new JSONObject();
                    obj.put("url", pic.key);
                    obj.put("width", pic.width);
                    obj.put("height", pic.height);
                    arr.put(i, obj);
                }
                return arr.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private void requestUploadToken() {

        GetTopicUploadTokenImpTask tokenTask = new GetTopicUploadTokenImpTask(this) {

            @Override
            protected void onSuccess(QiNiuTokenEntity entity) {
                saveToken(entity);
            }

            @Override
            protected String getGroup() {
                return ReturnGoodsSellerRefuseActivity.class.getSimpleName();
            }

            protected void saveToken(QiNiuTokenEntity qiNiuToken) {

                // A null entity leaves any earlier token in place.
                if (qiNiuToken != null) {
                    ReturnGoodsSellerRefuseActivity.this.qiNiuToken = qiNiuToken;
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
            }
        };

        tokenTask.setShowLoading(true);
        tokenTask.excuteGetRequest(QiNiuTokenEntity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is taken as a change to the shared picture list; the result code is not
        // checked.
        if (requestCode == 1) {

            TagPictures tagPictures = TagPictures.getInstance();
            showPictures(imgRecyclerView, tagPictures.pictures);
            if (uploadFile == null) {
                // Created only once; later results reuse it and only replace its pictures below.
                uploadFile = new UploadFile(this, handler, new UpLoadFileListener() {
                    @Override
                    public void onUploadFinished(ArrayList<PictureEntity> picList) {
                        String picJson = buildPicsJson(picList);
                        // Sent without the task's loading indicator because the progress dialog is
                        // already showing.
                        submitRefuse(picJson, false);
                    }

                    @Override
                    public void onUploadFailed() {
                        // On failure the dialog is dismissed and nothing is sent, so confirm can
                        // be pressed again.
                        if (progressDialog != null) {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onUploadProgress(int uploaded, int total) {
                        if (progressDialog != null) {
                            // This is the percent of pictures uploaded, capped at 100. For
                            // example, 2 of 3 gives round(66.7) = 67 with the text "2/3".
                            int progress = Math.round(((float) uploaded / total) * 100);
                            if (progress > 100) {
                                progress = 100;
                            }
                            progressDialog.setUploadProgress(progress);
                            progressDialog.setPicNumText(uploaded + "/" + total);
                        }
                    }
                }, qiNiuToken);
            }

            uploadFile.setPictures(tagPictures.pictures);
        }
    }

    private void submitRefuse(String pics, boolean showLoading) {
        ReturnsAgreeImpTask task = new ReturnsAgreeImpTask(this) {

            @Override
            protected String getGroup() {
                return ReturnGoodsSellerRefuseActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                dismissProgressDialog();
                if (entity != null && "200".equals(entity.code)) {
                    // The shared pictures are cleared only after a "200" reply, so a failed
                    // refusal keeps them for another attempt.
                    tagPictures.clear();
                    ReturnGoodsSellerRefuseActivity.this.setResult(1000);
                    ReturnGoodsSellerRefuseActivity.this.finish();
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                dismissProgressDialog();
            }
        };

        task.orderid = orderId;
        task.message = reasonInputEdit.getText().toString().trim();
        task.pics = pics;
        task.isagree = "2";//拒绝退货
        task.setShowLoading(showLoading);

        task.excutePostRequest(BaseEntity.class);
    }
}
