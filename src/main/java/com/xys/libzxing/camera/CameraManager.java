/*
 * Calls run in order: openDriver, startPreview, requestPreviewFrame once per wanted frame, then
 * stopPreview or closeDriver. startPreview also starts a focus loop: each finished autofocus
 * reposts focusTask 1500 ms later, until the preview stops. Each public method except
 * getCameraResolution synchronizes on the instance; the callbacks do not.
 */
package com.xys.libzxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Owns the camera while scanning: opens it onto the preview surface, keeps it focusing and hands
 * single preview frames to a handler for decoding.
 */
public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    /**
     * new Handler() takes the looper of the thread that builds this manager, so that thread needs
     * one; focusTask runs there.
     */
    private final Handler focusHandler = new Handler();

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera theCamera) {
            // The field is read once into a local and cleared after sending, so each
            // requestPreviewFrame yields at most one message; with no resolution yet the frame is
            // dropped.
            Handler handler = previewHandler;
            if (handler != null && cameraResolution != null) {
                handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera theCamera) {
            // Reposting whatever success is keeps focusing every 1500 ms; if autoFocus throws, no
            // callback comes and the loop ends until startPreview posts it again.
            focusHandler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    };

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            // An autofocus begun before stopPreview can repost this task after removeCallbacks
            // ran; this check makes that run do nothing.
            if (camera != null && previewing) {
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Unexpected exception while focusing", e);
                }
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera, sets its preview size to the one nearest the screen (in the camera's
     * landscape orientation) and shows the preview on the holder's surface, turned for portrait.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // Only the shown preview turns; frame bytes stay landscape, which is why
        // CaptureActivityHandler rotates them.
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = findBestPreviewSize(parameters);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            try {
                theCamera.setParameters(parameters);
            } catch (RuntimeException e) {
                Log.w(TAG, "Camera rejected the preview size", e);
            }
        }
        // Read back, so a rejected setParameters still leaves the size the camera really uses.
        Camera.Size actual = theCamera.getParameters().getPreviewSize();
        cameraResolution = actual == null ? screenSize() : new Point(actual.width, actual.height);
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            focusHandler.post(focusTask);
        }
    }

    public synchronized void stopPreview() {
        focusHandler.removeCallbacks(focusTask);
        if (camera != null && previewing) {
            // previewHandler is cleared below even when not previewing, so a frame already on its
            // way is dropped.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        previewHandler = null;
    }

    /**
     * Sends the next preview frame to handler as message what, with the frame width and height as
     * arg1 and arg2 and the NV21 bytes as obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // When not previewing the request is dropped and no message will come.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** The preview size in the camera's own (landscape) orientation. */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    private Point screenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Largest side first, matching the camera's landscape sizes: 1080 by 1920 gives (1920,
        // 1080).
        return new Point(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
    }

    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Point screen = screenSize();
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Summed distance of both sides; ties keep the first. For 1920 by 1080, 1280x720
            // scores 1000 and 1920x1088 scores 8, so 1920x1088 wins.
            long diff = Math.abs(size.width - screen.x) + (long) Math.abs(size.height - screen.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }
}
