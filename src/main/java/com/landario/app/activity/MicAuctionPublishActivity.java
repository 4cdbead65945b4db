/*
 * Lets the user publish an auction item: the currently selected pictures, a description, a
 * deadline picked on two wheels, a start price, a price step, an optional cap price and a required
 * shipping toggle. Pictures from the shared TagPictures selection are queued in waitQueue, and the
 * WatchDataChange thread compresses and uploads them one at a time once an upload token has
 * arrived. The upload thread and the UI thread share waitQueue and the uploaded, failed and
 * uploading collections, and the three result collections are written under the activity's lock.
 * On a valid publish click the product is submitted at once if every picture is already uploaded.
 * Otherwise a WatchSetDataChange thread waits for the queue to drain and then submits or reports
 * failure. initData must run before initView, because initView's setupRecyclerView and
 * refreshPictureAdapter use picAdapter, which initData creates.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.landario.app.adapter.DayAdapter;
import com.landario.app.adapter.TimeAdapter;
import com.landario.app.adapter.UploadPicAdapter;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TimeBean;
import com.landario.app.bean.TimeEntity;
import com.landario.app.event.FinishEditPicEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.DragItemTouchHelperCallback;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.OnStartDragListener;
import com.landario.app.task.C2c_productCreateTask;
import com.landario.app.task.C2c_productGetDeadlineTask;
import com.landario.app.task.C2c_productUploadTask;
import com.landario.library.util.BitmapUtils;
import com.landario.app.utils.CommonUtility;
import com.landario.library.util.KeyBoardUtils;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;
import com.landario.app.widget.ToggleButton;
import com.landario.app.widget.UploadPicProgressDialog;
import com.landario.app.widget.WheelPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnWheelChangedListener so that both deadline wheels report their changes to
 * onChanged.
 */
public class MicAuctionPublishActivity extends BaseImpActivity implements OnWheelChangedListener {

    @Override
    public int getLayoutResourceId() {
        return R.layout.mic_auction_publish_layout;
    }

    /**
     * These view fields are assigned directly by the generated binder in this package, which is
     * why none of them is private.
     */
    @Bind(R.id.mic_auction_publish_scroll)
    ScrollView scrollView;
    @Bind(R.id.mic_auction_publish_input)
    EditText inputText;
    @Bind(R.id.mic_auction_publish_upload_pic)
    RecyclerView recyclerView;
    @Bind(R.id.mic_auction_cert_select)
    RelativeLayout certLayout;
    @Bind(R.id.mic_cert_select_img)
    ImageView certImg;
    @Bind(R.id.mic_auction_publish_time_select)
    RelativeLayout timeLayout;
    @Bind(R.id.mic_auction_publish_time_text)
    TextView timeText;
    @Bind(R.id.mic_auction_publish_start_Price)
    EditText startPriceText;
    @Bind(R.id.mic_auction_publish_range_Price)
    EditText priceRangeText;
    @Bind(R.id.mic_auction_publish_cap_price)
    EditText capPriceText;
    @Bind(R.id.mic_auction_publish_come_on)
    TextView publishText;
    @Bind(R.id.mic_auction_publish_rule)
    TextView ruleText;
    @Bind(R.id.mic_auction_publish_name)
    TextView postText;
    /**
     * Publishing is refused unless this toggle is checked.
     */
    @Bind(R.id.mic_auction_publish_toggle)
    ToggleButton toggleButton;
    @Bind(R.id.mic_auction_publish_post_line)
    View postLine;

    EventBus eventBus;
    /**
     * Volatile because each upload thread compares itself to this field on every pass; when
     * onStart replaces it, the older thread leaves its loop.
     */
    volatile WatchDataChange watchDataChange;
    /**
     * Holds the current submit watcher. The publish handler cancels and interrupts the previous
     * one before it starts a new one, so at most one is expected to be live.
     */
    WatchSetDataChange watchSetDataChange;
    /**
     * Deadline options from the server. It stays null until a deadline request returns code "200",
     * and the time row fetches it on demand while it is null.
     */
    TimeEntity timeEntity;
    WheelPopupWindow wheelPopup;
    ItemTouchHelper itemTouchHelper;
    UploadPicProgressDialog progressDialog;
    private WheelView dayWheel;
    private WheelView hourWheel;

    private DayAdapter dayAdapter;
    private TimeAdapter timeAdapter;
    /**
     * The temp day and hour follow the wheels as they turn, and the selected pair is copied from
     * them only when the popup is confirmed. A null selectedDay blocks publishing.
     */
    TimeBean selectedDay;
    TimeBean tempDay;
    TimeBean.Hour selectedHour;
    TimeBean.Hour tempHour;

    UploadPicAdapter picAdapter;
    TagPictures tagPictures;
    /**
     * A copy of the last known selection, which refreshPictures uses to find the pictures that
     * were deselected since.
     */
    ArrayList<PictureEntity> pictureList;

    /**
     * The upload thread does no work while this is null.
     */
    QiNiuTokenEntity qiniuToken;
    UploadManager uploadManager = new UploadManager();
    /**
     * Pictures still waiting to be uploaded, read by the upload thread. Pictures are also added
     * and removed here from the UI thread.
     */
    BlockingQueue<PictureEntity> waitQueue = new LinkedBlockingQueue<>();
    ArrayList<PictureEntity> uploadedPictures = new ArrayList<>();
    ArrayList<PictureEntity> failedPictures = new ArrayList<>();
    /**
     * A picture enters this set when its upload starts and is not removed on completion, so
     * refreshPictures will not queue it a second time.
     */
    HashSet<PictureEntity> uploadingPictures = new HashSet<>();
    /**
     * True while one picture is being compressed or uploaded. The upload thread takes no new
     * picture until the completion callback or an early exit clears it.
     */
    volatile boolean uploading;
    /**
     * Ends the submit watcher's loop. It is reset to false before each new watcher starts and is
     * set again by onStop.
     */
    volatile boolean uploadDone;
    volatile boolean stopped;
    /**
     * Builds an upload key of the form prefix + HHmmss + four random digits. Math.random() * 8999
     * rounds to 0..8999, so adding 1000 always gives 1000..9999. For example, prefix "p/" at
     * 14:05:09 with a random value of 0.5 gives round(4499.5)=4500, then 5500, and the key
     * "p/1405095500".
     */
    private String generateKey(String preKey) {
        Date d = new Date();
        String m = new SimpleDateFormat("HHmmss").format(d);
        m = m + (Math.round(Math.random() * 8999) + 1000);
        return preKey + m;
    }

    /**
     * Fetches the deadline options. Called with false from initView to prefetch them, and with
     * true from the time row when the options were not yet loaded, so that the picker opens once
     * they arrive.
     */
    private void requestDeadline(final boolean showPicker) {
        new C2c_productGetDeadlineTask(this) {
            protected void onDeadlineLoaded(TimeEntity entity) {
                if (entity != null && "200".equals(entity.code)) {
                    // This must be assigned before showWheelPopup, which fills the day wheel from
                    // timeEntity.
                    timeEntity = entity;
                    if (showPicker) {
                        if (wheelPopup == null) {
                            showWheelPopup();
                        }
                        wheelPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }

            @Override
            protected String getGroup() {
                return MicAuctionPublishActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(TimeEntity o) {
                onDeadlineLoaded((TimeEntity) o);
            }
        }.excuteNormalRequest(TimeEntity.class);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadPictures();
        picAdapter = new UploadPicAdapter(this);
        picAdapter.setItemRemoveListener(new UploadPicAdapter.ItemRemoveListener() {
            @Override
            public void onItemRemove(PictureEntity entity) {
                waitQueue.remove(entity);
                pictureList.remove(entity);
                tagPictures.pictures.remove(entity);
                uploadedPictures.remove(entity);
                failedPictures.remove(entity);
                uploadingPictures.remove(entity);
            }
        });
        picAdapter.setOnStartDragListener(new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder vh) {
                // itemTouchHelper is only set by setupRecyclerView, so a drag requested before
                // that is ignored.
                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    /**
     * Copies the shared selection into pictureList and queues every picture for upload, so the
     * upload thread can begin as soon as a token arrives.
     */
    private void loadPictures() {
        tagPictures = TagPictures.getInstance();
        pictureList = new ArrayList<>();
        if (!Tools.isListEmpty(tagPictures.pictures)) {
            for (int i = 0, count = tagPictures.pictures.size(); i < count; i++) {
                PictureEntity entity = tagPictures.pictures.get(i);
                pictureList.add(entity);
                waitQueue.add(entity);
            }
        }
    }

    @Override
    protected void initView() {
        eventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy, so FinishEditPicEvent reaches onEvent
        // while the activity exists.
        eventBus.register(this);
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "发布拍品");
        ButterKnife.bind(this);
        // Shipping is shown as fixed text and its divider is hidden. submitProduct always sends a
        // postage of "0".
        postText.setText("包邮");
        postLine.setVisibility(View.GONE);
        certLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so that it does not cover the popup.
                KeyBoardUtils.hideKeyboard(MicAuctionPublishActivity.this);
                if (timeEntity != null) {
                    if (wheelPopup == null) {
                        showWheelPopup();
                    }
                    wheelPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                } else {
                    requestDeadline(true);
                }
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (picAdapter != null) {
                    picAdapter.setEditMode(false);
                }
                return false;
            }
        });
        publishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picAdapter != null) {
                    picAdapter.setEditMode(false);
                }
                if (tagPictures.pictures.size() == 0) {
                    CommonUtility.showToast("请您添加图片后，才能发布哟！");
                    return;
                } else if (TextUtils.isEmpty(inputText.getText().toString().trim())) {
                    CommonUtility.showToast("请添加商品描述");
                    return;
                }else if (selectedDay == null) {
                    CommonUtility.showToast("请选择截止日期！");
                    return;
                } else if (TextUtils.isEmpty(priceRangeText.getText().toString())) {
                    CommonUtility.showToast("加价幅度需要大于0");
                    return;
                } else {
                    // An empty cap price becomes "0", which means no cap price. The cap checks
                    // below apply only when it is above 0. An empty start price becomes "0" too.
                    if (TextUtils.isEmpty(capPriceText.getText().toString())) {
                        capPriceText.setText("0");
                    }
                    if (TextUtils.isEmpty(startPriceText.getText().toString())) {
                        startPriceText.setText("0");
                    }
                    // Integer.valueOf parses the raw text. For example, cap "" becomes 0, step 5
                    // and start 10 pass because a cap of 0 skips both cap checks. Cap 8 with step
                    // 5 and start 10 fails the start-price check, because 8 < 10.
                    int capPrice = Integer.valueOf(capPriceText.getText().toString());
                    int rangePrice = Integer.valueOf(priceRangeText.getText().toString());
                    int startPrice = Integer.valueOf(startPriceText.getText().toString());
                    if (startPrice < 0) {
                        CommonUtility.showToast("起拍价不能小于0");
                    } else if (rangePrice <= 0) {
                        CommonUtility.showToast("加价幅度需要大于0");
                    } else if (capPrice < 0) {
                        CommonUtility.showToast("一口价需要大于等于0");
                    } else if (capPrice > 0 && (capPrice < rangePrice)) {
                        CommonUtility.showToast("一口价需要大于加价幅度");
                    } else if (capPrice > 0 && (capPrice < startPrice)) {
                        CommonUtility.showToast("一口价需要大于等于起拍价");
                    } else if (!toggleButton.isChecked()) {
                        CommonUtility.showToast("拍吧所有拍品必须包邮，感谢支持集珍阁！");
                    } else {
                        // This runs on the UI thread, where runOnUiThread executes at once, so the
                        // dialog already exists when the next lines update it.
                        showProgress();
                        // The product is submitted at once when at least as many pictures are
                        // uploaded as are selected and nothing is waiting. The dialog then shows
                        // full progress.
                        if (uploadedPictures.size() >= tagPictures.pictures.size() && waitQueue.size() == 0) {
                            if (progressDialog != null) {
                                progressDialog.setProgressText(uploadedPictures.size() + "/" + tagPictures.pictures.size());
                                progressDialog.setProgress(100);
                            }
                            submitProduct();
                        } else {
                            if (progressDialog != null) {
                                progressDialog.setProgressText(uploadedPictures.size() + "/" + tagPictures.pictures.size());
                            }
                            if(watchSetDataChange!=null){
                                // The old watcher is stopped so that it cannot submit or report
                                // alongside the new one.
                                watchSetDataChange.cancelled = true;
                                watchSetDataChange.interrupt();
                            }
                            // Reset before the new watcher starts, because the watcher loops only
                            // while uploadDone is false.
                            uploadDone = false;
                            if (qiniuToken == null) {
                                requestUploadToken(false);
                            }
                            // Failed pictures go back into the queue only when nothing else is
                            // waiting. Clearing failedPictures keeps the new watcher from
                            // reporting the old failure as soon as the queue is empty.
                            if (waitQueue.size() == 0 && failedPictures.size() > 0) {
                                for (PictureEntity picture : failedPictures) {
                                    waitQueue.add(picture);
                                }
                                failedPictures.clear();
                            }
                            watchSetDataChange = new WatchSetDataChange();
                            watchSetDataChange.start();
                        }
                    }
                }
            }
        });
        ruleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules page opens in BrowseActivity, which receives its address in the "url"
                // extra.
                Intent intent = new Intent(MicAuctionPublishActivity.this, BrowseActivity.class);
                intent.putExtra("url", "http://www.jizhenge.example/pmterm/");
                startActivity(intent);
            }
        });
        // The order here: wire the list, prefetch the deadline options and the upload token, start
        // the upload thread, then show the current pictures.
        setupRecyclerView();
        requestDeadline(false);
        requestUploadToken(false);
        watchDataChange = new WatchDataChange();
        watchDataChange.start();
        refreshPictureAdapter();


    }


    /**
     * Fetches the upload token and keeps any non-null result. showLoading is handed to the task,
     * and the upload thread starts working once qiniuToken is set.
     */
    final void requestUploadToken(final boolean showLoading) {
        C2c_productUploadTask task = new C2c_productUploadTask(this) {
            protected void onTokenLoaded(QiNiuTokenEntity entity) {
                if (entity != null) {
                    qiniuToken = entity;
                }
            }

            @Override
            protected String getGroup() {
                return MicAuctionPublishActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(QiNiuTokenEntity o) {
                onTokenLoaded((QiNiuTokenEntity) o);
            }
        };
        task.setShowLoading(showLoading);
        task.excuteNormalRequest(QiNiuTokenEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * This activity is registered too, so the event that submitProduct posts on success also
     * reaches this handler. It clears the shared selection and every tracking list, then closes
     * the screen.
     */
    @Subscribe
    public void onEvent(FinishEditPicEvent event) {

        tagPictures.clear();
        uploadedPictures.clear();
        failedPictures.clear();
        uploadingPictures.clear();
        pictureList.clear();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While pictures are in edit mode, Back only leaves edit mode and the key is consumed;
        // otherwise it behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && picAdapter.isEditMode()) {
            picAdapter.setEditMode(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setupRecyclerView() {
        DragItemTouchHelperCallback callback = new DragItemTouchHelperCallback(picAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The cast requires the recycler view's parent to be a LinearLayout. The height fits three
        // square cells across the screen less 20dp; for example, 1080px at density 3 gives (1080 -
        // 60) / 3 = 340px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.height = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 20)) / 3;
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(picAdapter);
    }
    /**
     * The screen is reused when the user comes back from picking pictures, so the tracking lists
     * and the adapter are re-synced with the new selection.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshPictures();
        refreshPictureAdapter();

    }

    /**
     * Syncs the tracking collections with the shared selection after returning from picture
     * selection. Pictures that were deselected are dropped everywhere. Those still selected are
     * queued again unless an upload for them was already started or they are already waiting.
     */
    private void refreshPictures() {
        if (tagPictures.pictures != null) {
            // Removing every still-selected picture leaves only the deselected ones in
            // pictureList. For example, with [A,B,C] and a selection of [B,D], A and C are purged
            // everywhere. The list is then rebuilt as [B,D], D is queued, and B is queued only if
            // it is neither uploading nor waiting.
            for (PictureEntity entity : tagPictures.pictures) {
                pictureList.remove(entity);
            }
            if (!Tools.isListEmpty(pictureList)) {
                for (PictureEntity picture : pictureList) {
                    waitQueue.remove(picture);
                    uploadedPictures.remove(picture);
                    failedPictures.remove(picture);
                    uploadingPictures.remove(picture);
                }
            }
            int size = tagPictures.pictures.size();
            pictureList.clear();
            for (int i = 0; i < size; i++) {
                PictureEntity entity = tagPictures.pictures.get(i);
                pictureList.add(entity);
                if(!uploadingPictures.contains(entity) && !waitQueue.contains(entity)){
                    waitQueue.add(entity);
                }
            }
        }
    }

    /**
     * Creates the popup on first use. Listeners and adapters are applied again on every call, so
     * calling it repeatedly refreshes the wheels from timeEntity.
     */
    final void showWheelPopup() {
        if (wheelPopup == null) {
            wheelPopup = new WheelPopupWindow(this, 2);
        }
        wheelPopup.setClickListener(new WheelPopupWindow.WheelClickListener() {
            @Override
            public void onCancel(View v) {
                wheelPopup.closePopup();
            }

            @Override
            public void onConfirm(View v) {
                // Only a confirm commits the temp day and hour; a cancel leaves the previous
                // choice in place.
                selectedDay = tempDay;
                selectedHour = tempHour;
                if (timeText != null) {
                    timeText.setText(selectedDay.day + " " + selectedHour.time);
                }
                wheelPopup.closePopup();
            }
        });

        if (wheelPopup.getDayWheel() != null) {
            dayWheel = wheelPopup.getDayWheel();
            // Removing the listener before adding it keeps repeated calls from registering this
            // activity twice on the same wheel.
            dayWheel.removeChangingListener(this);
            dayWheel.addChangingListener(this);
        }
        if (wheelPopup.getHourWheel() != null) {
            hourWheel = wheelPopup.getHourWheel();
            hourWheel.removeChangingListener(this);
            hourWheel.addChangingListener(this);
        }
        if (timeEntity != null) {
            if (dayAdapter == null) {
                dayAdapter = new DayAdapter(this);
            }
            dayAdapter.setData(timeEntity.list);
            if (dayWheel != null) {
                dayWheel.setViewAdapter(dayAdapter);
                updateHourWheel();
            }
        }
    }

    /**
     * Loads the hours of the day the day wheel shows and resets the hour wheel to its first entry.
     * That day's hour list must not be empty. For example, moving the day wheel to index 2 sets
     * tempDay to list[2] and tempHour to list[2].hours[0].
     */
    private void updateHourWheel() {
        final int dayNum = wheelPopup.getDayWheel().getCurrentItem();
        TimeBean timeBean = timeEntity.list.get(dayNum);
        if (timeBean != null) {
            tempDay = timeBean;
            if (timeAdapter == null) {
                timeAdapter = new TimeAdapter(this);
            }
            timeAdapter.setData(timeBean.hours);
            hourWheel.setViewAdapter(timeAdapter);
            hourWheel.setCurrentItem(0);
            tempHour = (TimeBean.Hour) timeAdapter.getData().get(0);
        }
    }

    /**
     * The adapter gets a new list holding the selection's entries. submitProduct reads
     * picAdapter.pictures, so the picture order sent to the server follows the adapter, including
     * any reordering by drag.
     */
    private void refreshPictureAdapter() {
        if (tagPictures.pictures != null) {
            ArrayList<PictureEntity> pictureEntities = new ArrayList<>();
            for (int i = 0, len = tagPictures.pictures.size(); i < len; i++) {
                pictureEntities.add(tagPictures.pictures.get(i));
            }
            picAdapter.setPictures(pictureEntities);
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == dayWheel) {
            updateHourWheel();
        } else if (wheel == hourWheel) {
            // The hour index from the wheel maps directly onto the current day's hour list.
            tempHour = (TimeBean.Hour) timeAdapter.getData().get(newValue);
        }
    }

    /**
     * Safe to call from any thread, because the dialog is created lazily and shown on the UI
     * thread.
     */
    final void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    createProgressDialog();
                }
                progressDialog.show();
            }
        });

    }

    final void createProgressDialog() {
        progressDialog = new UploadPicProgressDialog(MicAuctionPublishActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start relies on the thread that initView starts. A new upload thread is
        // started only after onStop has ended the previous one.
        if (stopped) {
            stopped = false;
            watchDataChange = new WatchDataChange();
            watchDataChange.start();
        }
    }

    /**
     * Stops both worker loops. onStart clears stopped and starts a new upload thread.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dissmissDialog();
        // Setting uploadDone as well ends a submit watcher that is still waiting.
        stopped=true;
        uploadDone=true;
    }

    /**
     * Sends at most the first nine pictures, in adapter order, as a JSON array of key, width and
     * height. The upload thread sets all three on each picture. This can run on the UI thread or
     * on the submit watcher's thread.
     */
    final void submitProduct() {
        Logger.logInfo("开始上传");
        JSONObject pic;
        JSONArray pics = new JSONArray();
        try {
            int index = 0;
            PictureEntity entity;
            int count = picAdapter.pictures.size();
            if (count > 9)
                count = 9;
            for (int i = 0; i < count; i++) {
                entity = picAdapter.pictures.get(i);
                pic = new JSONObject();
                pic.put("url", entity.key);
                pic.put("width", entity.width);
                pic.put("height", entity.height);
                pics.put(index++, pic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (pics.length() > 0) {
            String json = pics.toString();
            Logger.logDebug("pics = " + json);
            String str = inputText.getText().toString().trim();
            C2c_productCreateTask task = new C2c_productCreateTask(this) {
                protected void onProductCreated(MicAuctionBean bean) {
                    dismissProgress();
                    if (bean != null && "200".equals(bean.code)) {
                        // After a successful publish, local picture files are deleted only when
                        // their path lies under the app's image directory; other files are left
                        // alone.
                        File file = Tools.getExternalStorageFile(MicAuctionPublishActivity.this, "Jizhenge/image/");
                        if (file.exists()) {
                            String path = file.getAbsolutePath();
                            for (PictureEntity entity : tagPictures.pictures) {
                                if (entity != null) {
                                    if (entity.path.startsWith(path)) {
                                        file = new File(entity.path);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                    }
                                }
                            }
                        }
                        eventBus.post(new FinishEditPicEvent());
                        tagPictures.clear();
                        uploadingPictures.clear();
                        uploadedPictures.clear();
                        failedPictures.clear();
                        finish();
                        com.landario.app.utils.CommonUtility.showToast("发布成功了！");
                    }
                }

                @Override
                protected String getGroup() {
                    return MicAuctionPublishActivity.class.getSimpleName();
                }

                @Override
                protected void onSuccess(MicAuctionBean o) {
                    onProductCreated((MicAuctionBean) o);
                }
            };
            task.setShowLoading(false);
            task.content = str;
            // The publish checks guarantee selectedDay, and a confirm sets selectedHour together
            // with it.
            task.did = selectedDay.did;
            task.hid = selectedHour.hid;
            task.pics = json;
            task.baseprice = startPriceText.getText().toString().trim();
            task.postage = "0";
            task.capprice = capPriceText.getText().toString().trim();
            task.cert = "";
            task.stepprice = priceRangeText.getText().toString().trim();
            task.excuteNormalRequest(1, MicAuctionBean.class);
        } else {
            // Posted to the UI thread because this can be reached from the watcher. Every selected
            // picture is marked failed while the queue stays empty, so the next publish click
            // moves them all back into waitQueue.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadingPictures.clear();
                    uploadedPictures.clear();
                    failedPictures.clear();
                    pictureList.clear();
                    waitQueue.clear();
                    if (!Tools.isListEmpty(tagPictures.pictures)) {
                        for (int i = 0, count = tagPictures.pictures.size(); i < count; i++) {
                            PictureEntity entity = tagPictures.pictures.get(i);
                            if (entity != null) {
                                pictureList.add(entity);
                                failedPictures.add(entity);
                            }
                        }
                    }
                    uploadDone = true;
                    dismissProgress();
                    CommonUtility.showToast("上传失败请重试！");
                }
            });
        }

    }

    // Takes queued pictures one at a time, compresses them and uploads them while the activity is running.
    class WatchDataChange extends Thread {

        @Override
        public void run() {
            // Lowered priority so that compression and uploading compete less with the UI thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Loops until onStop sets stopped or onStart replaces this thread. Only one upload is
            // in flight at a time. The
            // uploading flag is set before a picture is taken. It is cleared on every early exit
            // and in the completion callback, so the next picture starts only after the previous
            // one has finished.
            while (!stopped && watchDataChange == this) {
                // Without a token the loop only re-checks its exit conditions.
                if (qiniuToken != null) {
                    try {
                        if (!uploading) {
                            uploading = true;
                            // Checking the size before take keeps the thread from blocking on an
                            // empty queue, so it still notices stopped.
                            if (waitQueue.size() == 0) {
                                uploading = false;
                                continue;
                            }
                            final PictureEntity picture = waitQueue.take();
                            String path = picture.path;
                            if (!TextUtils.isEmpty(path)) {
                                // An empty result means the scaled copy could not be written. The
                                // picture is then marked failed and the next one is taken.
                                final String finalPath = BitmapUtils.saveScaledImage(MicAuctionPublishActivity.this, path, 1000, 1000);
                                if (TextUtils.isEmpty(finalPath)) {
                                    Logger.logDebug("bitmap oom it is fail !");
                                    synchronized (MicAuctionPublishActivity.this) { failedPictures.add(picture); }
                                    uploading = false;
                                    continue;
                                }
                                // The dimensions come from the scaled copy and are stored on the
                                // picture for submitProduct's JSON.
                                BitmapFactory.Options options = BitmapUtils.decodeBounds(finalPath);
                                int width = options.outWidth;
                                int height = options.outHeight;
                                if (width > 0 && height > 0) {
                                    String key = generateKey(qiniuToken.pre_key);
                                    UploadOptions uploadOptions = new UploadOptions(null, null, true, new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                        }
                                    }, null);
                                    picture.width = width;
                                    picture.height = height;
                                    picture.key = key;
                                    // Added before the upload begins, so refreshPictures will not
                                    // queue this picture again while it is in flight.
                                    synchronized (MicAuctionPublishActivity.this) { uploadingPictures.add(picture); }
                                    uploadManager.put(finalPath, key, qiniuToken.uptoken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo rinfo, JSONObject jsonData) {
                                            // Cleared first so that the loop takes the next
                                            // picture whatever this result was.
                                            uploading = false;
                                            boolean ok = rinfo != null && rinfo.isOK();
                                            if (ok) {
                                                try {
                                                    Logger.logDebug(jsonData.toString() + "    ******     ");
                                                    File file = new File(finalPath);
                                                    if (file != null && file.exists()) {
                                                        file.delete();
                                                        Logger.logDebug("finalPath -------> " + finalPath);
                                                    }
                                                    synchronized (MicAuctionPublishActivity.this) { uploadedPictures.add(picture); }
                                                    if (progressDialog != null) {
                                                        // For example, 2 uploaded of 3 selected gives
                                                        // round(66.67)=67. The cap at 100 covers more
                                                        // uploads than the current selection, such as 4 of
                                                        // 3, which would give 133.
                                                        int pro = Math.round(uploadedPictures.size() * 1.0f / tagPictures.pictures.size() * 100);
                                                        if (pro > 100) {
                                                            pro = 100;
                                                        }
                                                        progressDialog.setProgress(pro);
                                                    }
                                                    if (progressDialog != null) {
                                                        progressDialog.setProgressText(uploadedPictures.size() + "/" + tagPictures.pictures.size());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    synchronized (MicAuctionPublishActivity.this) { failedPictures.add(picture); }
                                                }
                                            } else {
                                                synchronized (MicAuctionPublishActivity.this) { failedPictures.add(picture); }
                                            }
                                        }
                                    }, uploadOptions);
                                    // Skips the reset below, so uploading stays true until the
                                    // completion callback clears it.
                                    continue;
                                } else {
                                    Logger.logDebug("bitmap is not exit !");
                                    synchronized (MicAuctionPublishActivity.this) { failedPictures.add(picture); }
                                    uploading = false;
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        uploading = false;
                    }
                }
            }
            interrupt();
        }
    }

    // Waits until the queue is drained, then reports a failure or submits the product.
    class WatchSetDataChange extends Thread {

        /**
         * Volatile because the publish handler sets it from the UI thread to end this loop.
         */
        volatile boolean cancelled;

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            while (!uploadDone && !cancelled) {
                // Judges only once nothing is waiting. While the last picture is still in flight,
                // both checks are false and the loop keeps polling.
                if (waitQueue.size() == 0) {
                    boolean failed;
                    boolean allUploaded;
                    // Both values are read under the same lock that the upload thread holds when
                    // it adds results.
                    synchronized (MicAuctionPublishActivity.this) {
                        failed = failedPictures.size() > 0;
                        allUploaded = uploadedPictures.size() == tagPictures.pictures.size();
                    }
                    if (failed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                CommonUtility.showToast("上传失败请重试！");
                            }
                        });
                        uploadDone = true;
                    }
                    if (allUploaded) {
                        // Submission runs on this background thread; submitProduct posts its
                        // failure path to the UI thread.
                        submitProduct();
                        uploadDone = true;
                    }
                }
            }
            interrupt();
        }
    }

    /**
     * Safe to call from any thread, because the dismissal is posted to the UI thread and skipped
     * when the dialog is absent or hidden.
     */
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
