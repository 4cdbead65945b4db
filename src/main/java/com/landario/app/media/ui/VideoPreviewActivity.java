/*
 * Plays a video preview from one of two sources: a recorded MediaObject, which plays from its
 * temporary output path, or a VideoBean, whose url is fetched through the application-wide video
 * controller while a progress view shows the download. onCreate reads the intent extras, inflates
 * the layout and then binds and wires the views, so every view field is set before playback
 * starts. When a media object is present and the edit flag is on, the title and confirm controls
 * are shown and playback loops. Confirm posts a VideoRecordCompleteEvent carrying the media object
 * and closes the screen. In every other case, the end of playback pauses the video and shows a
 * play button that restarts it.
 */
package com.landario.app.media.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.VideoBean;
import com.landario.app.event.VideoRecordCompleteEvent;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.library.base.activity.BaseActivity;
import com.yixia.camera.model.MediaObject;

import org.greenrobot.eventbus.EventBus;

public class VideoPreviewActivity extends BaseActivity {

    @Bind(R.id.preview_record_back_img)
    ImageView backImg;
    @Bind(R.id.preview_title_name_text)
    TextView titleText;
    @Bind(R.id.video_preview_title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.video_view)
    VideoView videoView;
    @Bind(R.id.video_play_img)
    ImageView videoPlayImg;
    @Bind(R.id.video_progress)
    VideoLoadProgress videoProgress;
    @Bind(R.id.priview_record_confirm_text)
    TextView confirmText;

    /**
     * Set only from the "video" extra; when it is non-null, the remote url is downloaded and
     * played.
     */
    private VideoBean video;
    /**
     * Set from the "media_object" extra; it supplies the local video path and is the payload of
     * the confirm event.
     */
    private MediaObject mediaObject;
    private String videoPath;
    /**
     * Defaults to false when the "video_edit" extra is absent; it counts only together with a
     * non-null mediaObject.
     */
    private boolean videoEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before initViews, because both view visibility and the playback
        // source depend on them.
        readIntentExtras();
        setContentView(R.layout.wenwan_video_preview_layout);
        initViews();
    }

    private void readIntentExtras() {
        mediaObject = (MediaObject)getIntent().getSerializableExtra("media_object");
        videoEdit = getIntent().getBooleanExtra("video_edit", false);
        video = (VideoBean)getIntent().getSerializableExtra("video");

    }

    private void initViews() {
        // Binding must come before any use of a view field below, since the fields are null until
        // this call.
        ButterKnife.bind(this);

        if(mediaObject != null && videoEdit){
            titleText.setVisibility(View.VISIBLE);
            confirmText.setVisibility(View.VISIBLE);
        }

        // Called after binding because it uses videoView and registers the completion listener on
        // it.
        setupVideoPlayback();

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries the same MediaObject that was received, so the code listening
                // for it gets the recording back.
                VideoRecordCompleteEvent event = new VideoRecordCompleteEvent();
                event.media = mediaObject;
                EventBus.getDefault().post(event);
                finish();
            }
        });

        videoPlayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayImg.setVisibility(View.GONE);
                videoView.start();
            }
        });
    }

    private void setupVideoPlayback() {
        // The two sources are not exclusive: if both extras are present, the local file starts
        // first and the downloaded path replaces it when loading finishes.
        if (mediaObject != null) {
            videoView.setVideoPath(mediaObject.getOutputTempVideoPath());
            videoView.start();
        }

        if(video != null){
            VideoContraller controller = getVideoController();
            controller.load(video.url, new FileLoaderCallBack() {

                @Override
                public void onProgress(final int progress) {
                    // Progress updates are posted to the UI thread before they touch the progress
                    // view.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After onDestroy, unbind has cleared the fields, so a late callback
                            // skips the view update instead of touching a released view.
                            if(videoProgress != null){
                                videoProgress.setVisibility(View.VISIBLE);
                                videoProgress.setProgress(progress);
                            }
                        }
                    });
                }

                @Override
                public void onComplete(String path) {

                    if(videoProgress != null){
                        videoProgress.setVisibility(View.GONE);
                    }

                    // An empty or null path leaves the player untouched; only the progress view is
                    // hidden.
                    if(!TextUtils.isEmpty(path)){
                        if (videoView != null) {
                            videoView.setVideoPath(path);
                            videoView.start();
                        }
                    }
                }
            });

        }

        // Registered whatever the source, so the loop-or-pause decision applies to both local and
        // downloaded playback.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // A freshly recorded video being edited loops; otherwise show the play button
                if(mediaObject != null && videoEdit){
                    videoView.start();
                    return;
                }

                videoPlayImg.setVisibility(View.VISIBLE);
                videoView.pause();
            }
        });
    }

    private VideoContraller getVideoController(){
        return LandaRioApplication.getVideoController(getApplicationContext());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the view fields, which the null checks in the
        // download callbacks rely on.
        ButterKnife.unbind(this);
    }
}
