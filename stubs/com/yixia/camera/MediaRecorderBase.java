// Stand-in for the yixia video recorder SDK (com.yixia.camera.MediaRecorderBase): records a video in parts with
// the camera shown on a preview surface. The SDK's native encoder is not here: parts are timed against the clock,
// and encoding them into one video reports an encoding error.
package com.yixia.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class MediaRecorderBase {
    public static int SMALL_VIDEO_WIDTH = 480;
    public static int SMALL_VIDEO_HEIGHT = 360;
    public static int MAX_FRAME_RATE = 25;
    public static int MIN_FRAME_RATE = 15;
    public static int mVideoBitrate = 800;

    public interface OnEncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    public interface OnErrorListener {
        void onVideoError(int what, int extra);

        void onAudioError(int what, String message);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    protected Camera camera;
    protected SurfaceHolder surfaceHolder;
    protected MediaObject mediaObject;
    protected OnEncodeListener onEncodeListener;
    protected OnErrorListener onErrorListener;
    protected OnPreparedListener onPreparedListener;
    protected int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    protected boolean recording;

    /** True when the device has a front camera. */
    public static boolean isSupportFrontCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    public void setOnEncodeListener(OnEncodeListener l) {
        onEncodeListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /** Makes the output folder and the media object that records into it. */
    public MediaObject setOutputDirectory(String key, String path) {
        new File(path).mkdirs();
        mediaObject = new MediaObject(key, path, mVideoBitrate);
        return mediaObject;
    }

    /** Opens the camera and starts its preview on the surface. */
    public void prepare() {
        try {
            if (camera == null) {
                camera = Camera.open(cameraId);
            }
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setDisplayOrientation(90);
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onVideoError(1, 0);
            }
            return;
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
    }

    public void release() {
        stopRecord();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            prepare();
        }
    }

    /** Focuses on the given areas; false when the camera can't. */
    public boolean manualFocus(Camera.AutoFocusCallback callback, List<Camera.Area> focusAreas) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(focusAreas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(focusAreas);
            }
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
            camera.autoFocus(callback);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Starts a new part; null without a camera or a media object. */
    public MediaObject.MediaPart startRecord() {
        if (camera == null || mediaObject == null || recording) {
            return null;
        }
        recording = true;
        return mediaObject.buildMediaPart();
    }

    public void stopRecord() {
        if (recording && mediaObject != null && mediaObject.getCurrentPart() != null) {
            mediaObject.getCurrentPart().stop();
        }
        recording = false;
    }

    /** The recorded parts can't be encoded here, so encoding starts and then reports an error. */
    public void startEncoding() {
        if (onEncodeListener != null) {
            onEncodeListener.onEncodeStart();
            onEncodeListener.onEncodeError();
        }
    }
}
