/*
 * Runs the second step of a seller review: the user gives a rating, writes text and an optional
 * price, and picks pictures, which are uploaded in the background before the review is posted. The
 * pictures come from the shared TagPictures list. syncPictureList feeds new ones into
 * pendingQueue, and UploadFileThread takes one at a time, scales it, uploads it with the token
 * from requestUploadToken, and records it in uploadedPictures or failedPictures. On submit, the
 * review is posted at once if every picture has uploaded; otherwise ObserverUploadThread polls
 * those collections and calls submitReview when they are done. The uploading flag keeps uploads to
 * one at a time, and the resumed flag and the token hold the upload loop back.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ReviewUploadPicAdapter;
import com.landario.app.bean.BaseEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.event.ReviewFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.RecyclerViewItemClickListener;
import com.landario.library.base.network.HttpUtils;
import com.landario.app.task.GetTopicUploadTokenTask;
import com.landario.app.task.ReviewTask;
import com.landario.library.util.BitmapUtils;
import com.landario.app.utils.CommonUtility;
import com.landario.library.util.KeyBoardUtils;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;
import com.landario.app.widget.UploadPicProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点评第二步
 * 选中的图片由上传线程依次压缩并上传到七牛，提交时等待全部图片上传完成后再提交点评
 */
public class ReviewSecStepActivity extends BaseImpActivity implements ReviewUploadPicAdapter.ItemRemoveListener, RecyclerViewItemClickListener {

    /**
     * These four fields are set by ButterKnife.bind in initView, so they are null before that
     * call.
     */
    @Bind(R.id.review_sec_input_edit_text)
    EditText inputEdit;
    @Bind(R.id.review_sec_rating_bar)
    RatingBar ratingBar;
    @Bind(R.id.review_sec_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.review_sec_price_input_edit_text)
    EditText priceEdit;
    /**
     * Set in initView and cleared in onDestroy. UploadFileThread keeps looping only while this
     * field still points at that thread.
     */
    UploadFileThread uploadThread;
    /**
     * Replaced on each submit that has to wait for uploads, after the previous observer has been
     * interrupted.
     */
    ObserverUploadThread observerThread;
    ReviewUploadPicAdapter uploadAdapter;
    /**
     * A copy of tagPictures.pictures rebuilt by syncPictureList, used to find the entries that
     * have left the selection.
     */
    ArrayList<PictureEntity> pictures = new ArrayList<>();
    /**
     * Pictures whose scaling or upload failed, keyed by their original path. The observer reports
     * any entry here as a failed submit, and a later submit made while the queue is empty queues
     * them again.
     */
    HashMap<String, PictureEntity> failedPictures = new HashMap<>();
    EventBus eventBus;
    private String sellerInfo;
    private UploadPicProgressDialog progressDialog;
    /**
     * 文件上传的TOKEN，进来的时候或者上传的时候申请都可以
     */
    private volatile QiNiuTokenEntity tokenEntity;
    /**
     * Pictures whose upload completed, in completion order; submitReview sends the keys of the
     * first eight.
     */
    private ArrayList<PictureEntity> uploadedPictures = new ArrayList<>();
    /**
     * True from the moment UploadFileThread takes a picture until that picture fails locally or
     * its upload completion handler runs.
     */
    private volatile boolean uploading;
    /**
     * Every picture that has been queued, so syncPictureList does not queue the same picture twice
     * when the album returns again. onItemRemove and resetUploadState drop entries so those
     * pictures can be queued again.
     */
    private HashSet<PictureEntity> uploadedSet = new HashSet<>();
    UploadManager uploadManager = new UploadManager();
    /**
     * Shared selection holder; its pictures list is the count that upload progress and submit
     * readiness are measured against.
     */
    TagPictures tagPictures = TagPictures.getInstance();
    /**
     * Hands pictures from the UI thread, which adds them, to UploadFileThread, which waits in
     * take() until one arrives.
     */
    private BlockingQueue<PictureEntity> pendingQueue = new
            LinkedBlockingQueue<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Held unchanged and sent as task.sellerinfo in submitReview.
        sellerInfo = getIntent().getStringExtra("sellerinfo");
        eventBus = EventBus.getDefault();
        // Registered so that a ReviewFinishEvent closes this screen; unregistered in onDestroy.
        eventBus.register(this);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_back_black, R.color.color_323232, "商家点评");
        rightImage.setVisibility(View.GONE);
        rightText.setText(getString(R.string.submit));
        setSubmitEnabled(true);
        // Has to run before the adapter and layout code below, which use recyclerView.
        ButterKnife.bind(this);
        uploadAdapter = new ReviewUploadPicAdapter(this);
        //刚加载图片的时候而且是没有1/8张的时候才显示这个加号
        uploadAdapter.setItemClickListener(this);
        // The null item is the add-picture cell; onItemClick opens the album when a null item is
        // tapped.
        uploadAdapter.appendItemDataToContent(null);
        uploadAdapter.setItemRemoveListener(this);
        // Four columns, which is why the height formulas divide the screen width by 4.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(uploadAdapter);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView
                        .getLayoutParams();
                // The height of one row is a quarter of the screen width minus 60 dp, plus 10 dp.
                // For example, a 1080 px screen at density 3 gives (1080 - 180) / 4 + 30 = 255 px.
                params.height = (LandaRioApplication.screenWidth - Math
                        .round(LandaRioApplication.density * 60)) / 4 + Math
                        .round(LandaRioApplication.density * 10);
                recyclerView.setLayoutParams(params);
            }
        }, 100);
        // The token is requested up front so uploads can begin as soon as pictures are queued;
        // until it arrives the upload loop does not take any.
        requestUploadToken();
        uploadThread = new UploadFileThread();
        uploadThread.start();
    }

    private void setSubmitEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
        rightText.setTextColor(enabled ? getResources().getColor(R.color.color_323232) : getResources()
                .getColor(R.color.color_c8c8c8));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_review_sec_layout;
    }

    /**
     * 获取上传文件的TOKEN
     */
    private void requestUploadToken() {
        // getGroup returns the same class simple name that onStop passes to cancelRequestsForTag.
        GetTopicUploadTokenTask task = new GetTopicUploadTokenTask(this) {
            @Override
            protected void onSuccess(QiNiuTokenEntity t) {
                QiNiuTokenEntity result = t;
                onTokenReceived(result);
            }

            @Override
            protected String getGroup() {
                return ReviewSecStepActivity.class.getSimpleName();
            }

            protected void onTokenReceived(QiNiuTokenEntity result) {
                // A null token leaves tokenEntity unset, so no upload starts until a later
                // request, such as the one made on submit, succeeds.
                if (result == null) {
                    // 无法获取上传token
                    dismissProgressDialog();
                    return;
                }
                // Volatile write, so UploadFileThread sees the token on its next pass.
                tokenEntity = result;
            }

            @Override
            protected void onError(JSONObject error) {
                super.onError(error);
                dismissProgressDialog();
            }
        };
        task.setShowLoading(false);
        task.excuteNormalRequest(QiNiuTokenEntity.class);
    }

    /**
     * The dialog is created on first use; showing it is posted to the UI thread.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            createProgressDialog();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    private void createProgressDialog() {
        progressDialog = new UploadPicProgressDialog(ReviewSecStepActivity.this);
    }

    /**
     * Goes through runOnUiThread so that network callbacks and background threads can call it; it
     * does nothing when no dialog is showing.
     */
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
     * 构造文件的key
     */
    private String buildPicKey(String preKey) {
        // The key is the prefix, then the time of day as HHmmss, then a four-digit random number
        // from 1000 to 9999. For example, prefix "abc" at 14:03:09 with Math.random() returning
        // 0.5 gives round(5499.5) = 5500, so the key is "abc1403095500".
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        String key = preKey + sdf.format(date) + Math.round(Math.random() * 8999 + 1000);
        return key;
    }

    /**
     * Runs until onDestroy clears uploadThread. It waits while the screen is paused or no token
     * has arrived, then uploads one picture at a time.
     */
    private class UploadFileThread extends Thread {

        @Override
        public void run() {
            // Runs at background priority so the UI thread takes precedence.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (uploadThread == this) {
                // Nothing is taken while the activity is not resumed; pictures wait in
                // pendingQueue until onResume sets the flag.
                if (!resumed) {
                    continue;
                }
                if (tokenEntity == null) {
                    // 没有获取到上传图片的token
                    continue;
                }

                try {
                    // A new picture is taken only after the previous one has reported back, which
                    // keeps uploads one at a time.
                    if (!uploading) {
                        //如果没有将数据添加进队列则全部写在后台等待队列执行,避免占用过多的CPU
                        PictureEntity entity = pendingQueue.take();
                        // Set before any work, so every local failure below has to clear it again;
                        // otherwise the loop would never take another picture.
                        uploading = true;
                        if (entity == null) {
                            uploading = false;
                            continue;
                        }
                        String path = entity.path;

                        if (!TextUtils.isEmpty(path)) {
                            // Writes a copy scaled to fit 1000 x 1000 and returns its path. An
                            // empty result means no copy was made, and the picture is moved to
                            // failedPictures under its original path.
                            String bitmapPath = BitmapUtils.saveScaledImage(ReviewSecStepActivity.this, path, 1000, 1000);
                            if (TextUtils.isEmpty(bitmapPath)) {
                                Logger.logDebug("bitmap oom it is fail !");
                                failedPictures.put(path, entity);
                                uploading = false;
                                continue;
                            }
                            // Reads only the image size; -1 in either dimension means the scaled
                            // file could not be decoded.
                            BitmapFactory.Options options = BitmapUtils.decodeBounds(bitmapPath);
                            int width = options.outWidth;
                            int height = options.outHeight;
                            if (width != -1 && height != -1) {
                                // Key, width and height are stored on the entity because
                                // submitReview sends all three.
                                String key = buildPicKey(tokenEntity.pre_key);
                                entity.width = width;
                                entity.height = height;
                                entity.key = key;
                                Logger.logDebug("width ---> " + width +
                                        "   height ----> " + height + "   key---->" + key);
                                // uploading is cleared in the completion handler rather than here,
                                // because put starts the upload and returns before it finishes.
                                uploadPicture(entity, bitmapPath);
                            } else {
                                Logger.logDebug("bitmap is not exit !");
                                failedPictures.put(path, entity);
                                uploading = false;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt here comes from onDestroy while waiting in take(); clearing
                    // uploading lets the loop check uploadThread again and exit.
                    e.printStackTrace();
                    uploading = false;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read by UploadFileThread so that uploads wait while the screen is in the background.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (uploadAdapter != null) {
            // A null item is the trailing add cell; any other item is a picked picture.
            PictureEntity entity = uploadAdapter.getContentData(position);
            //添加图片处理
            //当点击的当前的图片和本地图片一样的话就打开预览图
            if (entity != null) {
                Intent intent = new Intent(ReviewSecStepActivity.this,
                        PreViewActivity.class);
                ArrayList<String> list = new ArrayList<String>();
                // The preview is given only the tapped picture's path, not the whole selection.
                list.add(entity.path);
                intent.putExtra("list", list);
                intent.putExtra("camara", false);
                startActivity(intent);
            } else {
                //点击没有则添加图片
                Intent intent = new Intent(this, AlbumActivity.class);
                // Asks the album for 8 pictures; request code 6 is matched in onActivityResult.
                intent.putExtra("count", 8);
                startActivityForResult(intent, 6);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; the screen simply reloads the shared selection whenever
        // request 6 returns.
        if (6 == requestCode) {
            if (tagPictures != null && !Tools.isListEmpty(tagPictures.pictures)) {
                int previousSize = tagPictures.pictures.size();
                if (uploadAdapter != null) {
                    uploadAdapter.refreshContentList(tagPictures.pictures);
                }
                // With 8 or more pictures no add cell is appended. For example, 5 pictures give 6
                // grid items and 8 pictures give 8.
                boolean isLarge = previousSize >= 8;
                if (!isLarge) {
                    //如果小于8张就添加一张加号图标
                    uploadAdapter.appendItemDataToContent(null);
                }
                // The count includes the add cell, so 4 pictures plus that cell make 5 items and
                // two rows.
                updateGridHeight(uploadAdapter.mContentList.size());
                syncPictureList();
            }
        }
    }

    /**
     * Brings pictures and pendingQueue into line with the selection. pictures is first cut down to
     * the entries that left the selection, and those are taken out of the queue. It is then
     * rebuilt as a copy of the selection, and each entry not yet in uploadedSet is queued. For
     * example, with pictures [A, B] and a selection of [B, C], A is removed from the queue,
     * pictures becomes [B, C], and C is queued if it was never queued before.
     */
    private void syncPictureList() {
        if (tagPictures.pictures != null) {
            for (PictureEntity pictureEntity : tagPictures.pictures) {
                pictures.remove(pictureEntity);
            }
            if (!Tools.isListEmpty(pictures)) {
                for (PictureEntity entity : pictures) {
                    pendingQueue.remove(entity);
                }
            }
            int tagSize = tagPictures.pictures.size();
            pictures.clear();
            for (int k = 0; k < tagSize; k++) {
                PictureEntity pictureEntity = tagPictures.pictures.get(k);
                pictures.add(pictureEntity);
            }
            for (PictureEntity pictureEntity : tagPictures.pictures) {
                if (!uploadedSet.contains(pictureEntity)) {
                    // uploadedSet marks pictures as queued, not as finished, so a picture that is
                    // still uploading is not queued a second time.
                    pendingQueue.add(pictureEntity);
                    uploadedSet.add(pictureEntity);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels HTTP requests tagged with this class's simple name, which is the name both tasks
        // here return from getGroup.
        HttpUtils.cancelRequestsForTag(ReviewSecStepActivity.class.getSimpleName());
    }

    /**
     * 上传图片
     */
    private void uploadPicture(final PictureEntity entity, final String path) {
        // On success the compressed copy at path is deleted. On failure the picture is kept for
        // retry, keyed by its own path, so removing it drops it.
        uploadManager.put(path, entity.key, tokenEntity.uptoken, new
                UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Cleared first so that UploadFileThread can take the next picture
                        // whatever the outcome.
                        uploading = false;
                        if (info != null && info.isOK()) {
                            Logger.logDebug(response.toString() + "    ******     ");
                            File file = new File(path);
                            if (file != null && file.exists()) {
                                file.delete();
                                Logger.logInfo("Delete", "delete file");
                            }
                            //上传图片成功
                            uploadedPictures.add(entity);
                            if (progressDialog != null) {
                                // Progress is the uploaded count divided by the selection size;
                                // for example, 3 of 8 gives round(37.5) = 38. The result is capped
                                // at 100.
                                int percentage = Math.round(uploadedPictures.size() *
                                        1.0f / tagPictures.pictures.size() * 100);
                                if (percentage > 100) {
                                    percentage = 100;
                                }
                                progressDialog.setUploadProgress(percentage);
                            }
                            if (progressDialog != null) {
                                progressDialog.setPicNumText(uploadedPictures.size() + "/" +
                                        tagPictures.pictures.size());
                            }
                        } else {
                            // 失败的图片
                            failedPictures.put(entity.path, entity);
                        }
                    }
                }, new UploadOptions(null, null, true,
                        new UpProgressHandler() {

                            // Byte-level progress is ignored; the dialog moves forward only when a
                            // whole picture finishes.
                            @Override
                            public void progress(String key, double percent) {
                            }
                        }, null));
    }

    /**
     * 更新列表的高度
     */
    private void updateGridHeight(int count) {
        if (recyclerView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView
                    .getLayoutParams();
            // More than 4 items need a second row, so the one-row height is doubled, and no count
            // gives more than two rows. With the 255 px row from initView, 5 items give 510 px and
            // 4 items give 255 px.
            params.height = count > 4 ? ((LandaRioApplication.screenWidth - Math
                    .round(LandaRioApplication.density * 60))
                    / 4 + Math.round(LandaRioApplication.density * 10)) * 2 : (LandaRioApplication.screenWidth - Math
                    .round(LandaRioApplication.density * 60))
                    / 4 + Math.round(LandaRioApplication.density * 10);
            recyclerView.setLayoutParams(params);
        }
    }

    @Override
    public void onItemRemove(PictureEntity eneity) {
        if (eneity != null && tagPictures != null && !Tools.isListEmpty(tagPictures.pictures)) {
            tagPictures.pictures.remove(eneity);
            pendingQueue.remove(eneity);
            uploadedPictures.remove(eneity);
            failedPictures.remove(eneity.path);
            pictures.remove(eneity);
            uploadedSet.remove(eneity);
            // Uses the adapter's item count, which includes the add cell.
            updateGridHeight(uploadAdapter.mContentList.size());
        }
    }

    /**
     * Checks the rating, then the text, then the pictures, and shows a toast for the first one
     * that is missing; the price is not checked.
     */
    private boolean checkInput() {
        boolean result = false;
        if (ratingBar.getRating() == 0) {
            CommonUtility.showToast(ReviewSecStepActivity.this, "这个商家怎么样，您给打几分呢？", false);
            //当评分是0的时候
        } else if (TextUtils.isEmpty(inputEdit.getText().toString()
                .trim())) {
            //当内容是空的时候
            CommonUtility.showToast(ReviewSecStepActivity.this, "评论下买的宝贝吧！", false);
        } else if (tagPictures == null || Tools.isListEmpty(tagPictures.pictures)) {
            CommonUtility.showToast(ReviewSecStepActivity.this, "买的宝贝什么样，拍张照片吧！", false);
            //当图片是空的时候
        } else {
            result = true;
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wenwan_right_title_text:
                if (checkInput()) {
                    // check the input text
                    KeyBoardUtils.hideKeyboardForActivity(this);
                    // Ignores further taps on the submit text for 150 ms.
                    rightText.setClickable(false);
                    rightText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rightText != null) {
                                rightText.setClickable(true);
                            }
                        }
                    }, 150);

                    if (tagPictures.pictures.size() == 0) {
                        CommonUtility.showToast(ReviewSecStepActivity.this, "买的宝贝什么样，拍张照片吧！", false);
                        return;
                    }
                    showProgressDialog();
                    // The screen waits when fewer pictures have uploaded than are selected, or
                    // when some are still queued; otherwise the review is posted at once.
                    if (uploadedPictures.size() < tagPictures.pictures.size()
                            || pendingQueue.size() != 0) {
                        if (progressDialog != null) {
                            // For example, 3 of 8 uploaded shows "3/8" and 38%.
                            progressDialog.setPicNumText(uploadedPictures.size() + "/" + tagPictures.pictures.size());
                            int percentage = Math.round(uploadedPictures.size() *
                                    1.0f / tagPictures.pictures.size() * 100);
                            if (percentage > 100) {
                                percentage = 100;
                            }
                            progressDialog.setUploadProgress(percentage);
                        }
                        // The old observer is stopped through the interrupt, which its loop
                        // checks. stopped is then reset so the new observer can run.
                        if (observerThread != null) {
                            stopped = true;
                            observerThread.interrupt();
                        }
                        stopped = false;
                        // A token is requested again if the first request failed, so that the
                        // upload thread can get started.
                        if (tokenEntity == null) {
                            requestUploadToken();
                        }
                        // Failed pictures are queued again only after the queue has drained, so a
                        // retry comes after the pending ones. Emptying failedPictures keeps the
                        // new observer from reporting a failure straight away.
                        if (pendingQueue.size() == 0) {
                            if (failedPictures.size() > 0) {
                                for (String key : failedPictures.keySet()) {
                                    pendingQueue.add(failedPictures.get(key));
                                }
                            }
                            failedPictures.clear();
                        }
                        // From here on the observer decides when to call submitReview.
                        observerThread = new ObserverUploadThread();
                        observerThread.start();
                    } else {
                        // Every picture has uploaded, so the dialog shows full progress and the
                        // review is posted from the UI thread.
                        if (progressDialog != null) {
                            progressDialog.setPicNumText(uploadedPictures.size() + "/" +
                                    tagPictures.pictures.size());
                            progressDialog.setUploadProgress(100);
                        }
                        submitReview();
                    }
                }
                break;
        }
    }

    /**
     * 提交
     */
    private void submitReview() {
        // Called from the UI thread on a direct submit, and from ObserverUploadThread once uploads
        // finish.
        JSONArray jsonArray = new JSONArray();
        try {
            int size = uploadedPictures.size();
            // At most eight pictures are sent, in the order their uploads completed.
            if (size > 8) {
                size = 8;
            }
            for (int i = 0; i < size; i++) {
                PictureEntity pictureEntity = uploadedPictures.get(i);
                JSONObject jsonObject = new JSONObject();
                // url carries the upload key, sent together with the size of the scaled copy.
                jsonObject.put("url", pictureEntity.key);
                jsonObject.put("width", pictureEntity.width);
                jsonObject.put("height", pictureEntity.height);
                jsonArray.put(i, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty array means no picture uploaded, so nothing is posted and the upload state is
        // reset for a new attempt.
        if (jsonArray.length() > 0) {
            final String json = jsonArray.toString();
            ReviewTask task = new ReviewTask
                    (ReviewSecStepActivity.this) {
                @Override
                protected void onSuccess(BaseEntity t) {
                    BaseEntity entity = t;
                    onReviewResult(entity);
                }

                @Override
                protected String getGroup() {
                    return ReviewSecStepActivity.class.getSimpleName();
                }

                protected void onReviewResult(BaseEntity result) {
                    // The dialog is closed whatever the result; only code "200" counts as success.
                    dismissProgressDialog();
                    if (result != null
                            && "200".equals(result.code)) {
                        // success
                        // Jump to show activity
                        Intent intent = new Intent(
                                ReviewSecStepActivity.this,
                                ReviewFinishActivity.class);
                        intent.putExtra("message", result.message);
                        // This screen is not finished here; onEvent closes it when a
                        // ReviewFinishEvent arrives.
                        ReviewSecStepActivity.this.startActivity(intent);
                        // 当点评提交成功的时候，重置数据池
                        tagPictures.clear();
                    }
                }

                @Override
                protected void onError(JSONObject error) {
                    super.onError(error);
                    dismissProgressDialog();
                }
            };
            task.pics = json;
            task.sellerinfo = sellerInfo;
            // The rating is rounded to whole stars; for example, 3.5 is sent as "4".
            task.stars = String.valueOf(Math.round(ratingBar.getRating()));
            task.content = inputEdit.getText().toString().trim();
            task.price = priceEdit.getText().toString().trim();
            task.setShowLoading(false);
            task.excuteNormalRequest(1, BaseEntity.class);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Empties every upload collection. Because uploadedSet is empty too,
                    // syncPictureList queues the whole selection again the next time the album
                    // returns.
                    resetUploadState();
                    // Ends an observer that may still be polling.
                    stopped = true;
                    //上传图片失败，情况其他所有数据，等待下次初始化
                    dismissProgressDialog();
                    CommonUtility.showToast(ReviewSecStepActivity.this, "上传失败请重试！");
                }
            });
        }
    }

    /**
     * tagPictures and tokenEntity are left alone, so the selection and the token survive a failed
     * submit.
     */
    private void resetUploadState() {
        pendingQueue.clear();
        uploadedPictures.clear();
        failedPictures.clear();
        pictures.clear();
        uploadedSet.clear();
    }

    @Subscribe
    public void onEvent(ReviewFinishEvent event) {
        // Delivered through the default EventBus registered in initData; any non-null event closes
        // the screen.
        if (event != null) {
            finish();
        }
    }

    /**
     * Written on the UI thread in onResume and onPause, and read by UploadFileThread.
     */
    private volatile boolean resumed;
    /**
     * Shared by the UI thread and ObserverUploadThread. Setting it to true ends the observer loop,
     * and onClick resets it to false before starting each new observer.
     */
    private boolean stopped;

    @Override
    public void onBackPressed() {
        // discard progress dialog
        super.onBackPressed();
        // Closes any upload dialog still open when the user leaves with back.
        dismissProgressDialog();
    }

    /**
     * Polls until stopped or interrupted. Once the queue is empty, any failure shows an error and
     * stops the loop. When every selected picture has uploaded, it submits the review and stops.
     */
    private class ObserverUploadThread extends Thread {

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (!stopped && !isInterrupted()) {
                // Nothing is checked while pictures are still queued. A picture being uploaded has
                // already left the queue, so the checks below also run during the last upload.
                if (pendingQueue.size() == 0) {
                    //无待上传图片
                    if (failedPictures.size() > 0) {
                        // Posted to the UI thread because the dialog and toast have to be handled
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                //上传失败，
                                CommonUtility.showToast(ReviewSecStepActivity.this, "上传失败请重试！");
                            }
                        });
                        stopped = true;
                    }
                    // Once the uploaded count reaches the selection size, for example 8 of 8, the
                    // review is submitted from this background thread.
                    if (uploadedPictures.size() >= tagPictures.pictures.size()) {
                        submitReview();
                        stopped = true;
                    }
                }
            }
            this.interrupt();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (observerThread != null) {
            // The queue is cleared before the threads are interrupted, so neither thread is left
            // with queued work.
            pendingQueue.clear();
            observerThread.interrupt();
            observerThread = null;
        }
        if (uploadThread != null) {
            // Wakes the upload thread if it is blocked in take(), so it sees it was cleared.
            uploadThread.interrupt();
            uploadThread = null;
        }
        // Matches the register call in initData.
        eventBus.unregister(this);
        System.gc();
    }
}
