package com.cytetec.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * This class extends SurfaceView to create the Camera Preview based on the
 * Android.Hardware.Camera API
 *
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * The camera is supplied by the caller. This view never opens or releases it.
	 */
	private SurfaceHolder holder;
	private Camera camera;
	private Camera.PreviewCallback previewCallback;
	private Camera.AutoFocusCallback autoFocusCallback;
	/**
	 * Initializes the CameraPreview Layer for Surfacing
	 */
    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        this.holder = getHolder();
        this.holder.addCallback(this);
        // Push buffers are required for camera preview on old Android releases and ignored on
        // newer ones.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.d("DBG", "Error setting camera preview: " + e.getMessage());
        }
    }
    /**
     * Nothing is stopped here. The camera's owner must stop and release it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Runs after every size or format change. The preview is stopped first because it cannot
        // be reconfigured while running.
        if (this.holder.getSurface() == null){
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {
            camera.stopPreview();
        } catch (Exception e){
          // ignore: tried to stop a non-existent preview
        }
        // start preview with new settings
        try {
            // Fixed 90 degree rotation for a portrait display.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(this.holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // Focus is requested only after startPreview(), because autofocus needs a running
            // preview.
            camera.autoFocus(this.autoFocusCallback);
        } catch (Exception e){
            Log.d("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }
}
