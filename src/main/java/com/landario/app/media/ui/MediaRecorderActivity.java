/*
 * Records a short video in press-and-hold parts over a camera preview. Holding the record button
 * starts a part and releasing it stops that part. While recording, a Handler redraws the progress
 * bar every 30 ms and stops recording at the 30 s cap. Delete works in two presses, first marking
 * the latest part and then removing it. Once at least 3 s is recorded, confirm starts encoding,
 * and on completion the MediaObject goes to VideoPreviewActivity. The recorder is created on the
 * first onResume and released in each onPause.
 */
package com.landario.app.media.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.event.VideoRecordCompleteEvent;
import com.landario.app.media.ui.view.ProgressView;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;
import com.yixia.camera.MediaRecorderBase;
import com.yixia.camera.MediaRecorderNative;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.camera.util.FileUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaRecorderActivity extends BaseActivity implements View.OnClickListener,
        MediaRecorderBase.OnEncodeListener, MediaRecorderBase.OnErrorListener, MediaRecorderBase.OnPreparedListener {
    /**
     * These are the message codes for handler; focusAt posts MSG_CLEAR_FOCUS.
     */
    private static final int MSG_PROGRESS = 0;
    private static final int MSG_AUTO_STOP = 1;
    private static final int MSG_CLEAR_FOCUS = 2;

    /**
     * Both values are milliseconds: recording stops at 30000, and confirm needs at least 3000 to
     * become selected.
     */
    public static final int MAX_DURATION = 1000 * 30;
    public static final int MIN_DURATION = 1000 * 3;

    @Bind(R.id.video_record_back_img)
    ImageView backButton;

    @Bind(R.id.video_record_confirm_img)
    ImageView confirmButton;

    @Bind(R.id.record_focusing)
    ImageView focusImage;

    @Bind(R.id.video_record_camera_turn_img)
    ImageView switchCameraButton;

    @Bind(R.id.video_record_del_img)
    ImageView deleteButton;

    @Bind(R.id.video_record_img)
    ImageView recordButton;

    @Bind(R.id.video_record_bottom_layout)
    RelativeLayout bottomLayout;

    @Bind(R.id.record_preview)
    SurfaceView previewSurface;

    @Bind(R.id.recorder_progress)
    ProgressView progressView;

    @Bind(R.id.video_record_tip_img)
    ImageView tipImage;

    @Bind(R.id.video_record_time_text)
    TextView timeText;

    /**
     * This stays null until the first onResume, and the touch listener ignores events while it is
     * null.
     */
    private MediaRecorderBase recorder;
    /**
     * The value comes from setOutputDirectory in initRecorder. Its getDuration is the total of all
     * recorded parts and drives the cap, confirm and delete states.
     */
    private MediaObject mediaObject;
    /**
     * Set true whenever recording or part removal changes the content, and set false once encoding
     * completes.
     */
    private boolean dirty;
    private boolean activityReady;
    /**
     * The MSG_PROGRESS loop reposts itself only while this is true.
     */
    private volatile boolean recording;
    private Animation focusAnimation;
    /**
     * When true, the next onPause skips release once and then resets the flag to false.
     */
    private volatile boolean skipRelease;
    private int focusSize;
    private int screenWidth;

    /**
     * Formats to one decimal place, so 12500 ms is shown as 12.5.
     */
    DecimalFormat timeFormat = new DecimalFormat("0.0");

    private Point screenSize = new Point();

    EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityReady = false;

        // These are static fields of MediaRecorderBase, so the values are shared by the whole
        // process. They are set before any recorder is created in onResume; both frame-rate bounds
        // are 30, and width and height are both 480.
        MediaRecorderBase.SMALL_VIDEO_HEIGHT = 480;
        MediaRecorderBase.SMALL_VIDEO_WIDTH = 480;
        MediaRecorderBase.MAX_FRAME_RATE = 30;
        MediaRecorderBase.MIN_FRAME_RATE = 30;
        MediaRecorderBase.mVideoBitrate = 1024 * 2;

        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initScreenSize();
        initViews();
        activityReady = true;

        // Delivers VideoRecordCompleteEvent to onEvent and is paired with unregister in onDestroy.
        eventBus.register(this);
    }

    private void initScreenSize() {
        screenWidth = DeviceUtils.getScreenWidth(this);
        // The focus marker is a square of 64 dp converted to pixels.
        focusSize = Tools.dpToPx(this, 64f);
    }

    private void initViews() {
        setContentView(R.layout.activity_media_recorder);
        // This must follow setContentView so the annotated fields can find their views.
        ButterKnife.bind(this);

        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        recordButton.setOnTouchListener(touchListener);
        // The switch button gets a listener only when a front camera exists; otherwise it is
        // hidden and takes no space.
        if (MediaRecorderBase.isSupportFrontCamera())
            switchCameraButton.setOnClickListener(this);
        else
            switchCameraButton.setVisibility(View.GONE);


        progressView.setMaxDuration(MAX_DURATION);
        progressView.setMediaRecordTimeListener(new ProgressView.MediaRecordTimeListener() {
            @Override
            public void onRecordTime(int duration) {
                // Confirm is selected only above MIN_DURATION, while the delete button and time
                // label follow any non-zero length.
                if (duration > MIN_DURATION)
                    confirmButton.setSelected(true);
                else
                    confirmButton.setSelected(false);

                if (duration > 0) {
                    deleteButton.setEnabled(true);
                    timeText.setVisibility(View.VISIBLE);
                    // Converts milliseconds to seconds, so 12500 becomes "12.5" and fills the
                    // record_time string.
                    timeText.setText(getString(R.string.record_time, timeFormat.format(duration * 1f / 1000f)));
                } else {
                    timeText.setVisibility(View.GONE);
                    deleteButton.setEnabled(false);
                }
            }
        });

        adjustBottomLayout();
        adjustPreviewSize();

    }

    /**
     * 调整预览窗口的大小，以4:3比例为标准
     * */
    private void adjustPreviewSize() {
        int width = DeviceUtils.getScreenWidth(this);
        // Uses integer math, so a width of 1080 gives a height of 1440.
        int height = width * 4 / 3;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewSurface.getLayoutParams();
        lp.width = width;
        lp.height = height;
        previewSurface.setLayoutParams(lp);
    }

    private void adjustBottomLayout() {
        // Fills screenSize with the display width in x and the height in y.
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        //顶部标题高度
        int titleHeight = Math.round(50 *LandaRioApplication.density);

        // This is the space left below the title bar and a square as wide as the screen. For
        // example, 1080 by 1920 at density 3 gives 1920 - 150 - 1080 = 690.
        int bottomHeight = screenSize.y - titleHeight - screenSize.x;

        ViewGroup.LayoutParams mLayoutParams = bottomLayout.getLayoutParams();
        mLayoutParams.height = bottomHeight;
        bottomLayout.setLayoutParams(mLayoutParams);
        bottomLayout.setBackgroundColor(0xFF000000);
    }


    private void initRecorder() {
        recorder = new MediaRecorderNative();
        dirty = true;
        recorder.setOnErrorListener(this);
        recorder.setOnEncodeListener(this);

        // The cache directory is created, with its parents, when FileUtils.checkFile reports it
        // missing, before the recorder writes into it.
        File f = new File(VCamera.getVideoCachePath());
        if (!FileUtils.checkFile(f))
            f.mkdirs();

        // The current time in milliseconds serves as the output key and as the folder name
        // appended to the cache path, so each session writes to its own folder.
        String key = String.valueOf(System.currentTimeMillis());
        mediaObject = recorder.setOutputDirectory(key, VCamera.getVideoCachePath() + key);

        recorder.setSurfaceHolder(previewSurface.getHolder());
        recorder.prepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter parser is freed and initialised again on each resume and freed again in
        // onPause, so it never stays alive across a pause.
        UtilityAdapter.freeFilterParser();
        UtilityAdapter.initFilterParser();

        // Later resumes reuse the same recorder and MediaObject, so parts recorded before a pause
        // remain and the progress bar is refilled from them.
        if (recorder == null) {
            initRecorder();
        } else {
            recorder.prepare();
            progressView.setData(mediaObject);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends any part in progress and cancels the auto stop before the recorder is released;
        // this runs even when nothing is recording.
        stopRecording();
        UtilityAdapter.freeFilterParser();

        // A pending skipRelease is honoured once here and then cleared.
        if (!skipRelease && recorder != null)
            recorder.release();
        skipRelease = false;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean focusAt(MotionEvent e) {
        boolean result = false;
        // The marker is hidden first, so a touch that yields no area leaves it hidden.
        focusImage.setVisibility(ImageView.GONE);
        float x = e.getX();
        float y = e.getY();

        float touchMajor = e.getTouchMajor();
        float touchMinor = e.getTouchMinor();

        Logger.error("touchMajor = " + touchMajor);
        Logger.error("touchMinor = " + touchMinor);

        // Builds a box centred on the touch and sized by the touch ellipse axes. For example, x
        // 500, y 400, major 40 and minor 20 give left 480, top 390, right 520 and bottom 410.
        Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2),
                (int) (x + touchMajor / 2), (int) (y + touchMinor / 2));

        Logger.error("touchRect = " + touchRect);
        Logger.error("mWindowWidth = " + screenWidth);

        // Right and bottom are capped at 1000, and left and right are raised to at least 0; top is
        // not changed.
        if (touchRect.right > 1000) {
            touchRect.right = 1000;
        }
        if (touchRect.bottom > 1000) {
            touchRect.bottom = 1000;
        }
        if (touchRect.left < 0) {
            touchRect.left = 0;
        }
        if (touchRect.right < 0) {
            touchRect.right = 0;
        }

        // Only a box with positive width and height is used; otherwise the method returns false.
        if ((touchRect.left < touchRect.right) && (touchRect.top < touchRect.bottom)) {

            ArrayList<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            // 1000 is the highest Camera.Area weight.
            focusAreas.add(new Camera.Area(touchRect, 1000));
            // The callback hides the marker when focusing ends, and the marker is hidden at once
            // when manualFocus returns false.
            if (!recorder.manualFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    focusImage.setVisibility(ImageView.GONE);
                }
            }, focusAreas)) {
                focusImage.setVisibility(ImageView.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();

            // The marker is moved up and left by half its size from the box's top-left corner,
            // then kept horizontally within 0 to screenWidth. For example, left 480 with size 192
            // gives 384.
            int left = touchRect.left - focusSize / 2;
            int top = touchRect.top - focusSize / 2;
            if (left < 0) {
                left = 0;
            } else if (left + focusSize > screenWidth) {
                left = screenWidth - focusSize;
            }

            // Only the bottom edge is limited here: the marker's bottom may not pass screenWidth.
            if (top + focusSize > screenWidth) {
                top = screenWidth - focusSize;
            }

            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;

            focusImage.setLayoutParams(layoutParams);
            focusImage.setVisibility(ImageView.VISIBLE);
            if (focusAnimation == null)
                focusAnimation = AnimationUtils.loadAnimation(this, R.anim.record_focus);

            focusImage.startAnimation(focusAnimation);

            // MSG_CLEAR_FOCUS is posted 3.5 s after the tap.
            handler.sendEmptyMessageDelayed(MSG_CLEAR_FOCUS, 3500);
            result = true;
        }
        return result;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false before the recorder exists lets the event go to other handlers.
            if (recorder == null)
                return false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // No new part starts once the cap is reached, and a press while a part is
                    // marked for deletion only clears the mark.
                    if (mediaObject != null) {
                        if (mediaObject.getDuration() >= MAX_DURATION)
                            break;
                        if (cancelPartDeletion())
                            break;
                    }
                    startRecording();
                    break;
                case MotionEvent.ACTION_UP:
                    if (recording) {
                        stopRecording();

                        // Reaching the cap on release confirms at once, and that starts encoding
                        // because confirm is selected past MIN_DURATION.
                        if (mediaObject.getDuration() >= MAX_DURATION)
                            confirmButton.performClick();
                    }
                    break;
            }
            // Consuming the gesture keeps the view receiving its later events, including
            // ACTION_UP.
            return true;
        }
    };

    private void startRecording() {
        if (recorder != null) {
            MediaObject.MediaPart part = recorder.startRecord();
            // If the recorder gives no part, nothing else changes and recording stays false.
            if (part == null)
                return;

            progressView.setData(mediaObject);
        }
        dirty = true;
        recording = true;
        recordButton.setPressed(true);
        if (handler != null) {
            handler.removeMessages(MSG_PROGRESS);
            handler.sendEmptyMessage(MSG_PROGRESS);
            handler.removeMessages(MSG_AUTO_STOP);
            // The auto stop is timed to fire when the total reaches the cap, so with 12000 ms
            // recorded it is posted 18000 ms ahead.
            handler.sendEmptyMessageDelayed(MSG_AUTO_STOP, MAX_DURATION - mediaObject.getDuration());
        }
        // Camera switching is turned off while a part records; stopRecording turns it back on.
        switchCameraButton.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // A pending deletion mark is cancelled before back does anything else.
        if (deleteButton != null && deleteButton.isSelected()) {
            cancelPartDeletion();
            return;
        }

        // With more than 1 ms recorded, leaving asks first: confirming deletes the media object
        // and finishes, and cancelling does nothing.
        if (mediaObject != null && mediaObject.getDuration() > 1) {
            PopupDialog.showTwoButtons(this, "", getString(R.string.record_camera_exit_dialog_message), getString(R.string.cancle), getString(R.string.ok), new PopupDialog.OnDialogClickListener() {
                @Override
                public void onCancleClick(View v) {

                }

                @Override
                public void onConfirmClick(View v) {
                    mediaObject.delete();
                    finish();
                }
            } , null);
            return;
        }
        if (mediaObject != null)
            mediaObject.delete();
        finish();
    }

    private void stopRecording() {
        // Clearing the flag ends the MSG_PROGRESS loop after its next tick.
        recording = false;
        recordButton.setPressed(false);
        if (recorder != null)
            recorder.stopRecord();
        switchCameraButton.setEnabled(true);
        // Cancelling the auto stop here means it cannot fire after a manual release.
        handler.removeMessages(MSG_AUTO_STOP);
        refreshRecordState();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Any click cancels a pending auto stop.
        if (handler.hasMessages(MSG_AUTO_STOP)) {
            handler.removeMessages(MSG_AUTO_STOP);
        }
        // Every click except delete clears a pending deletion mark, in the same way
        // cancelPartDeletion does.
        if (viewId != R.id.video_record_del_img) {
            if (mediaObject != null) {
                MediaObject.MediaPart part = mediaObject.getCurrentPart();
                if (part != null && part.remove) {
                    part.remove = false;
                    deleteButton.setSelected(false);
                    if (progressView != null) {
                        progressView.invalidate();
                    }
                }
            }
        }
        switch (viewId) {
            case R.id.video_record_back_img:
                onBackPressed();
                break;
            case R.id.video_record_camera_turn_img:
                if (recorder != null) {
                    recorder.switchCamera();
                }
                break;
            case R.id.video_record_confirm_img:
                // Encoding reports back through onEncodeStart, then onEncodeComplete or
                // onEncodeError.
                if (confirmButton.isSelected()) {
                    recorder.startEncoding();
                } else {
                    if (tipImage.getVisibility() != View.VISIBLE) {

                        // The tip is centred at the MIN_DURATION share of the screen width. 3000 /
                        // 30000 is 0.1, so a width of 1080 gives 108, and a 120 px tip gets a left
                        // margin of 48.
                        int tipImgWidth = tipImage.getMeasuredWidth();
                        float percent = 1f * MIN_DURATION / MAX_DURATION;
                        int screenWidth = LandaRioApplication.screenWidth;
                        int left = Math.round(screenWidth * 1f * percent);
                        left = Math.round(left - tipImgWidth * 1f / 2);

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
                        lp.leftMargin = left;

                        tipImage.setLayoutParams(lp);
                        tipImage.setVisibility(View.VISIBLE);
                        // The tip is hidden again after 3 s, and the null check covers the fields
                        // being cleared by unbind.
                        tipImage.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (tipImage != null)
                                    tipImage.setVisibility(View.INVISIBLE);
                            }
                        }, 3000);
                    }
                }
                break;
            case R.id.video_record_del_img:
                if (mediaObject != null) {
                    MediaObject.MediaPart part = mediaObject.getCurrentPart();
                    if (part != null) {
                        // A second press on a marked part removes it and marks the content as
                        // changed; a first press only marks the latest part and selects the
                        // button.
                        if (part.remove) {
                            dirty = true;
                            part.remove = false;
                            mediaObject.removePart(part, true);
                            deleteButton.setSelected(false);
                        } else {
                            part.remove = true;
                            deleteButton.setSelected(true);
                        }
                    }

                    if (progressView != null) {
                        progressView.invalidate();
                    }
                    refreshRecordState();
                }
                break;
        }
    }

    /**
     * Returns true only when it actually cleared a mark, which makes a record-button press do
     * nothing else.
     */
    private boolean cancelPartDeletion() {
        boolean selected = false;
        if (mediaObject != null) {
            MediaObject.MediaPart part = mediaObject.getCurrentPart();
            if (part != null && part.remove) {
                part.remove = false;
                deleteButton.setSelected(false);
                if (progressView != null) {
                    progressView.invalidate();
                }
                selected = true;
            }
        }
        return selected;
    }

    /**
     * Returns the total length in ms, or 0 when the activity is finishing or there is no media
     * object. Here confirm is selected at MIN_DURATION or more.
     */
    private int refreshRecordState() {
        int duration = 0;
        if (!isFinishing() && mediaObject != null) {
            duration = mediaObject.getDuration();
            deleteButton.setEnabled(duration == 0 ? false : true);
            if (duration == 0)
                switchCameraButton.setEnabled(true);
            if (duration < MIN_DURATION) {
                confirmButton.setSelected(false);
            } else {
                confirmButton.setSelected(true);
            }
        }
        return duration;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_STOP:
                    // The stop runs before the click so the confirm state reflects the final
                    // length.
                    stopRecording();
                    confirmButton.performClick();
                    break;
                case MSG_PROGRESS:
                    // Repaints the progress bar and reposts itself every 30 ms while recording. It
                    // stops once the flag clears or the activity is finishing.
                    if (recorder != null && !isFinishing()) {
                        if (progressView != null) {
                            progressView.invalidate();
                        }
                        if (recording) {
                            sendEmptyMessageDelayed(MSG_PROGRESS, 30);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onEncodeStart() {
        showLoadingDialog(getString(R.string.record_camera_progress_message));
    }

    @Override
    public void onEncodeProgress(int progress) {

    }

    @Override
    public void onEncodeComplete() {
        dissmissDialog();
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        // The incoming extras are forwarded, or a new bundle is used when there are none, with the
        // media object and the video_edit flag added.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) bundle = new Bundle();
        // Both dimensions are set to the app's screen width, so the result is reported as square.
        mediaObject.width = LandaRioApplication.screenWidth;
        mediaObject.height = LandaRioApplication.screenWidth;
        bundle.putSerializable("media_object", mediaObject);
        bundle.putBoolean("video_edit", true);
        intent.putExtras(bundle);
        startActivity(intent);

        dirty = false;
    }

    @Override
    public void onEncodeError() {
        dissmissDialog();
        // On failure the dialog is closed and a toast is shown.
        ToastUtil.showToastResId(this, R.string.record_video_transcoding_faild);
    }

    @Override
    public void onVideoError(int what, int extra) {

    }

    @Override
    public void onAudioError(int what, String message) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null, which the delayed tip runnable checks for.
        ButterKnife.unbind(this);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * Event Bus 接收视频录制完成事件
     */
    @Subscribe
    public void onEvent(VideoRecordCompleteEvent event) {
        // 录制界面关闭
        if (event != null) {
           // Any non-null VideoRecordCompleteEvent closes this screen.
           finish();
        }
    }
}
