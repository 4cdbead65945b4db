/*
 * Runs a prize wheel screen. On startup it fetches the wheel configuration, gives the sectors to
 * LuckyPanView and sets up the action button from the returned status. Tapping the button with
 * status 2 or 4 starts the wheel turning at once and posts a submit request, and the reply picks
 * the sector where the wheel stops. When the view reports through onComplete that it has stopped,
 * a result popup is shown. Closing that popup, or receiving a ShareFinishEvent, reloads the
 * configuration. startWheel and lotteryResult carry the last server replies between these steps,
 * and both requests share the class-name group that onDestroy cancels by.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.WheelEntity;
import com.landario.app.event.ShareFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.CallBack;
import com.landario.app.interf.OnClickListener;
import com.landario.app.task.Start_wheelTask;
import com.landario.app.task.Submit_wheelTask;
import com.landario.app.utils.Tools;
import com.landario.app.widget.LuckyPanAdvancePopuWindow;
import com.landario.app.widget.LuckyPanResultPopupWindow;
import com.landario.app.widget.LuckyPanView;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.StatusBarUtil;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LuckyPanActivity extends BaseImpActivity implements LuckyPanView.OnLuckyPanCompleteListener {

    @Bind(R.id.luckypan_layout)
    RelativeLayout luckyPanLayout;
    @Bind(R.id.id_luckypan)
    LuckyPanView luckyPanView;
    @Bind(R.id.luckypan_submit_text)
    TextView submitText;
    @Bind(R.id.luckypan_img)
    ImageView luckyImg;

    /**
     * Default shared preferences, created on first need here and again on demand inside the
     * notification dialog callbacks.
     */
    private SharedPreferences preferences;

    /**
     * Created on the first finished spin and reused for every later result.
     */
    private LuckyPanResultPopupWindow resultPopup;
    /**
     * Shown only when the wheel status is 1; dismissing it finishes the activity.
     */
    private LuckyPanAdvancePopuWindow advancePopup;

    /**
     * Last wheel configuration reply with code "200"; its sharelink is read by loadShareImage and
     * by the status 3 button action.
     */
    WheelEntity startWheel;

    private String cachedText;

    /**
     * Last submit reply with code "200"; onComplete reads its result to fill the popup, so it must
     * be set before the wheel stops.
     */
    WheelEntity lotteryResult;

    EventBus eventBus;

    /**
     * Debounce flag for the action button: a tap clears it and it is set again 100 ms later, so
     * any taps in between are ignored.
     */
    private boolean clickEnabled = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Tools.saveScreenMetrics(getApplicationContext());
        eventBus = EventBus.getDefault();
        // Subscribes to EventBus so onEvent receives share results; onDestroy unregisters.
        eventBus.register(this);
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }
        // Records when this screen was opened under lucky_pan_last_time; commit writes
        // synchronously.
        preferences.edit().putLong("lucky_pan_last_time", System.currentTimeMillis()).commit();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_lucky_pan_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.translucent, R.drawable.icon_base_back, R.color.color_323232, "");
        // Views must be bound before luckyPanView is used below.
        ButterKnife.bind(this);

        parentLayout.setBackgroundResource(R.drawable.lucky_pan_bg);

        luckyPanView.setListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) luckyPanView.getLayoutParams();
        // Makes the wheel square: width is the screen width minus 60 dp, and height copies it. For
        // example, a 1080 px screen at density 3 gives 1080 - 180 = 900 px on each side.
        params.width = LandaRioApplication.screenWidth - Math.round(60 * LandaRioApplication.density);
        params.height = params.width;
        luckyPanView.setLayoutParams(params);
        // The first load shows the loading indicator; later reloads pass false.
        loadWheel(true);

    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentStatus(this, 0);
    }

    /**
     * Sends a GET request for the wheel configuration; the flag only controls the task's loading
     * indicator. The reply reaches handleWheelResult, which ignores a null reply or any code other
     * than "200".
     */
    private void loadWheel(boolean loading) {
        Start_wheelTask wheelTask = new Start_wheelTask(this) {
            @Override
            protected void onSuccess(WheelEntity entity) {
                handleWheelResult(entity);
            }

            @Override
            protected String getGroup() {
                return LuckyPanActivity.class.getName();
            }

            protected void handleWheelResult(WheelEntity wheelEntity) {
                if (wheelEntity != null) {
                    if ("200".equals(wheelEntity.code)) {
                        startWheel = wheelEntity;
                        if (!TextUtils.isEmpty(wheelEntity.sharelink)) {
                            // Only loads the image when a share link is present.
                            loadShareImage();
                        }

                        // With an empty wheel list neither the button nor the wheel is set up.
                        if (!Tools.isListEmpty(wheelEntity.wheel)) {
                            submitText.setSelected(true);
                            // Statuses 1 and 5 leave the button disabled. Any other status enables
                            // it, but the click handler acts only on 2, 3 and 4.
                            if (wheelEntity.status == 1 || wheelEntity.status == 5) {
                                submitText.setEnabled(false);
                            } else {
                                submitText.setEnabled(true);
                            }
                            submitText.setText(wheelEntity.button_name);
                            // Each reload sets a new listener, which replaces the old one and
                            // captures this reply's status.
                            submitText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tap goes no further when the user is logged out and gets
                                    // sent to registration.
                                    if (!Tools.redirectToRegisterIfLoggedOut(LuckyPanActivity.this, v)) {
                                        // ignore repeated taps within a short interval
                                        if (clickEnabled) {
                                            clickEnabled = false;
                                            submitText.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    clickEnabled = true;
                                                }
                                            }, 100);

                                            switch (wheelEntity.status) {
                                                case 2:/*可点击抽奖*/
                                                case 4:
                                                    // The button is disabled and deselected before the
                                                    // spin so it cannot be pressed again while the
                                                    // request runs. onError restores it, and otherwise
                                                    // the next loadWheel does.
                                                    submitText.setEnabled(false);
                                                    submitText.setSelected(false);
                                                    submitLottery();
                                                    break;
                                                case 3:/*去分享*/
                                                    // startWheel was set to this same reply above, so
                                                    // the link matches the status being checked.
                                                    TransferHelper.openLink(LuckyPanActivity.this, startWheel.sharelink);
                                                    break;
                                            }
                                        }
                                    }
                                }
                            });

                            // The wheel layout becomes visible only when the view calls back after
                            // taking the new sectors.
                            luckyPanView.setWheels(wheelEntity.wheel, new CallBack() {
                                @Override
                                public void onResult(Object data) {
                                    if (null != luckyPanLayout)
                                        luckyPanLayout.setVisibility(View.VISIBLE);
                                }
                            });

                            // Status 1 also opens the full-screen advance popup over the window's
                            // decor view. Whether it is closed by dismiss or by its back button,
                            // the activity ends.
                            if (wheelEntity.status == 1 && null != luckyPanLayout) {
                                if (null == advancePopup) {
                                    createAdvancePopup();
                                }
                                // Disabling clipping lets the popup extend past the screen bounds,
                                // for example under the translucent status bar.
                                advancePopup.setClippingEnabled(false);
                                advancePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });

                                advancePopup.setOnBackClickListener(new LuckyPanAdvancePopuWindow.OnBackClickListener() {
                                    @Override
                                    public void onBackClick(View v) {
                                        if (null != advancePopup) {
                                            advancePopup.dismiss();
                                        }
                                    }
                                });
                                advancePopup.setWheels(wheelEntity.wheel)
                                        .setAdvanceTipText(wheelEntity.tip)
                                        .setTopicName(wheelEntity.title);
                                advancePopup.showAtLocation(getWindow().getDecorView(), 0, 0, 0);
                            }
                        }
                    }
                }
            }
        };
        wheelTask.setShowLoading(loading);
        wheelTask.excuteGetRequest(WheelEntity.class);
    }

    /**
     * Takes the shareimage_url query parameter from the share link, URL-decodes it as UTF-8 and
     * asks the shared image loader to load it at full screen size, passing null for the remaining
     * arguments. Each failed check simply returns, and the load only runs on the main thread while
     * the activity is alive.
     */
    private void loadShareImage() {
        if (null != startWheel) {
            if (!TextUtils.isEmpty(startWheel.sharelink)) {
                Uri uri = Uri.parse(startWheel.sharelink);
                if (null != uri) {
                    if (!TextUtils.isEmpty(uri.getQueryParameter("shareimage_url"))) {
                        try {
                            // getQueryParameter already decodes once, so this second decode
                            // handles a value encoded twice: %253A becomes %3A, and then a colon.
                            String shareImageUrl = URLDecoder.decode(uri.getQueryParameter("shareimage_url"), "utf-8");
                            if (Util.isOnMainThread() && ContextUtil.isActivityAlive(LuckyPanActivity.this)) {
                                ImageLoaderFactory.getInstance().init(getApplicationContext()).loadBitmap(
                                        LandaRioApplication.screenWidth, LandaRioApplication.screenHeight,
                                        shareImageUrl, null, null, null);
                            }
                        } catch (UnsupportedEncodingException e) {
                            // A failed decode is only printed; no image is loaded.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Compresses the bitmap to PNG into an in-memory stream and returns its bytes.
     */
    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        return baos.toByteArray();
    }

    private void createAdvancePopup() {
        advancePopup = new LuckyPanAdvancePopuWindow(this);
    }

    /**
     * The wheel starts turning before the server answers, so it spins while the POST is in flight.
     * The reply then decides where it stops.
     */
    private void submitLottery() {
        if (!luckyPanView.isSpinning()) {
            luckyPanView.startSpin();
        }

        Submit_wheelTask wheelTask = new Submit_wheelTask(this) {
            @Override
            protected void onSuccess(WheelEntity entity) {
                handleSubmitResult(entity);
            }

            @Override
            protected String getGroup() {
                return LuckyPanActivity.class.getName();
            }

            // A "200" reply stores the result for onComplete and sends the wheel to the target
            // sector. Any other code shows the message, if any, and resets the wheel, and the
            // button stays disabled until a later loadWheel.
            protected void handleSubmitResult(WheelEntity wheelEntity) {
                if (null != wheelEntity) {
                    if ("200".equals(wheelEntity.code)) {
                        lotteryResult = wheelEntity;
                        if (luckyPanView.isSpinning()) {
                            // The server's position is turned into a zero-based index by
                            // subtracting one, so position 3 becomes sector 2. No target is sent
                            // if the wheel has already stopped.
                            luckyPanView.spinToSector(wheelEntity.result.position - 1);
                        }
                    } else {
                        if (!TextUtils.isEmpty(wheelEntity.message)) {
                            ToastUtil.showToast(wheelEntity.message);
                        }
                        luckyPanView.reset();
                    }
                }
            }

            @Override
            protected void onError(JSONObject errorObj) {
                super.onError(errorObj);
                if (null != luckyPanView) {
                    // On a network error the wheel, still rotating since the submit, is stopped and
                    // reset. The button is then restored to its enabled, selected state.
                    if (luckyPanView.isSpinning()) {
                        luckyPanView.reset();
                    }
                }

                if (null != submitText) {
                    // Restores the button's selector background along with its state, so it can be
                    // tapped again.
                    submitText.setBackgroundResource(R.drawable.lucky_pan_btn_selector);
                    submitText.setEnabled(true);
                    submitText.setSelected(true);
                }
            }
        };
        // No loading indicator, since the spinning wheel is the visible progress.
        wheelTask.setShowLoading(false);
        wheelTask.excutePostRequest(WheelEntity.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the shared image loader when the screen leaves view.
        ImageLoaderFactory.getInstance().init(LuckyPanActivity.this).pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != eventBus) {
            eventBus.unregister(this);
        }
        // Cancels pending requests under the class-name string that both wheel tasks return from
        // getGroup.
        HttpUtils.cancelRequestsForTag(LuckyPanActivity.class.getName());
    }

    /**
     * Called by LuckyPanView when a spin ends. runOnUiThread keeps the popup work on the main
     * thread whichever thread calls. After a 1000 ms delay, and only if the activity is not
     * finishing, the popup is filled from lotteryResult.result and shown over parentLayout.
     */
    @Override
    public void onComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != lotteryResult.result) {
                    parentLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                if (null == resultPopup) {
                                    resultPopup = new LuckyPanResultPopupWindow(LuckyPanActivity.this);
                                }
                                resultPopup.setClippingEnabled(false);
                                resultPopup.bindWheel(lotteryResult.result);
                                resultPopup.setOnClickListener(new OnClickListener<String>() {
                                    @Override
                                    public void onItemClick(View v, String data) {
                                        if (null != luckyPanView) {
                                            luckyPanView.reset();
                                        }
                                        if (null != resultPopup) {
                                            resultPopup.dismiss();
                                        }
                                        if ("2".equals(data)) {
                                            TransferHelper.openLink(LuckyPanActivity.this, "landario://gif_exchange_list");
                                        }

                                        loadWheel(false);

                                        // If notifications are off, a two-button dialog is shown.
                                        // Either button records the time under
                                        // find_last_topic_time, and confirm also opens this app's
                                        // system details settings page.
                                        if (!NotificationManagerCompat.from(LuckyPanActivity.this).areNotificationsEnabled()) {
                                            PopupDialog.showTwoButtons(LuckyPanActivity.this, "大爷！请留步！", "点击“开启”按钮打开通知，每日免费礼品跑不了！",
                                                    LuckyPanActivity.this.getString(R.string.cancle), "开启", new PopupDialog.OnDialogClickListener() {
                                                        @Override
                                                        public void onCancleClick(View v) {
                                                            if (null == preferences) {
                                                                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                            }
                                                            preferences.edit().putLong("find_last_topic_time", System.currentTimeMillis()).commit();
                                                        }

                                                        @Override
                                                        public void onConfirmClick(View v) {
                                                            if (null == preferences) {
                                                                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                            }
                                                            preferences.edit().putLong("find_last_topic_time", System.currentTimeMillis()).commit();
                                                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                            Uri uri = Uri.parse("package:com.landario.app");
                                                            intent.setData(uri);
                                                            startActivity(intent);
                                                        }
                                                    }, null);
                                        }
                                    }
                                });
                                resultPopup.showAtLocation(parentLayout, 0, 0, 0);
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * After a share finishes, the wheel is reloaded without a loading indicator so the button
     * reflects the new status.
     */
    @Subscribe
    public void onEvent(ShareFinishEvent event) {
        if (null != event) {
            loadWheel(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back image is handled: it hides the keyboard and closes the screen.
        switch (v.getId()) {
            case R.id.wenwan_title_back_image:
                KeyBoardUtils.hideKeyboardForActivity(LuckyPanActivity.this);
                finish();
                break;
        }
    }
}
