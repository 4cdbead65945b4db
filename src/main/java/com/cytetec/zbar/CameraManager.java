package com.cytetec.zbar;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it.
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private final CameraConfigurationManager configManager;
    private Camera camera;
    private boolean initialized;

    public CameraManager(Context context) {
        configManager = new CameraConfigurationManager(context);
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     * 
     * @throws IOException
     *             Indicates the camera driver failed to open.
     */
    public synchronized void open() throws IOException {
        // A local copy lets the rest of the method use one reference, whether the camera was just
        // opened or was already open.
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException();
            }
            camera = theCamera;
        }

        // The flag is set first, so the resolution setup from the camera's parameters runs once
        // per manager, even across close() and open().
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(theCamera);
        }

        Camera.Parameters parameters = theCamera.getParameters();
        // Snapshot taken before any change, so a rejected configuration can be rolled back to what
        // the camera accepted.
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
        try {
            configManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
            // Reset:
            if (parametersFlattened != null) {
                // Restore the snapshot, then retry in safe mode. With no snapshot there is no
                // retry and the camera keeps whatever state the failure left.
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    configManager.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    // Give up
                    Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Returns instance of the Camera object
     * @return Instance of the current camera
     */
    public Camera getCamera() {
        return camera;
    }
    
    /**
     * Closes the camera driver if still in use.
     */
    public synchronized void close() {
        // Safe to call twice. A later open() gets a new camera but does not run the resolution
        // setup again.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Return the camera configured resolution.
     * @return the configured resolution
     */
    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

}
