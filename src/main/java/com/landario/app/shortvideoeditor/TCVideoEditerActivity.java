/*
 * Takes the TCVideoFileInfo from the "single_video" extra and copies its file on a background
 * thread. The target is the temp output path of a new MediaObject under the camera cache
 * directory, and byte progress is posted to a progress fragment. On success it opens
 * VideoPreviewActivity with the MediaObject and the video_edit flag; on failure it shows a toast;
 * either way the activity finishes. The stop button sets canceled, which ends the copy loop and
 * suppresses the result.
 */
package com.landario.app.shortvideoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.media.ui.VideoPreviewActivity;
import com.landario.library.util.ToastUtil;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选中的视频（single_video）生成为可发布的视频，完成后进入预览确认
 */
public class TCVideoEditerActivity extends BaseImpActivity {

    private TCVideoFileInfo fileInfo;
    private VideoWorkProgressFragment progressFragment;
    /**
     * volatile because the UI thread writes it while the copy thread reads it on every loop pass.
     */
    private volatile boolean canceled;

    @Override
    protected void initData(Bundle savedInstanceState) {
        fileInfo = (TCVideoFileInfo) getIntent().getSerializableExtra("single_video");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "视频处理");
        if (fileInfo == null) {
            // Without file info the activity closes before any fragment or thread is created.
            finish();
            return;
        }
        progressFragment = new VideoWorkProgressFragment();
        progressFragment.setStopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canceled = true;
                finish();
            }
        });
        progressFragment.show(getFragmentManager(), "progress");
        generateVideo();
    }

    /**
     * 把视频复制到录制缓存目录，作为MediaObject的输出视频
     */
    private void generateVideo() {
        // The current time in milliseconds serves as both the MediaObject key and its cache folder
        // name.
        String key = String.valueOf(System.currentTimeMillis());
        final MediaObject mediaObject = new MediaObject(key, VCamera.getVideoCachePath() + key, 0);
        mediaObject.width = fileInfo.getWidth();
        mediaObject.height = fileInfo.getHeight();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = copyFile(new File(fileInfo.getFilePath()), new File(mediaObject.getOutputTempVideoPath()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once stopped or finishing, the result is dropped, so no preview opens
                        // and no second finish runs.
                        if (canceled || isFinishing()) {
                            return;
                        }
                        progressFragment.dismiss();
                        if (success) {
                            Intent intent = new Intent(TCVideoEditerActivity.this, VideoPreviewActivity.class);
                            intent.putExtra("media_object", mediaObject);
                            intent.putExtra("video_edit", true);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast("视频生成失败");
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private boolean copyFile(File source, File target) {
        target.getParentFile().mkdirs();
        // Clamped to at least 1 so that an empty source, or one whose length reads as 0, never
        // causes division by zero.
        long total = Math.max(source.length(), 1);
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try {
            InputStream in = new FileInputStream(source);
            OutputStream out = null;
            try {
                out = new FileOutputStream(target);
                int count;
                // canceled is checked before each read. The loop ends on cancel or at end of
                // stream, where read returns -1.
                while (!canceled && (count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                    done += count;
                    // For example, 3 MB copied out of 12 MB gives 25. An update is posted after
                    // every 64 KB chunk.
                    final int progress = (int) (done * 100 / total);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressFragment.setProgress(progress);
                        }
                    });
                }
            } finally {
                // The nested finally still closes out even if in.close throws.
                try {
                    in.close();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
            // A cancelled copy reports false even when every byte was written.
            return !canceled;
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O error, such as a missing source or an unwritable target, returns false,
            // which shows the failure toast.
            return false;
        }
    }
}
