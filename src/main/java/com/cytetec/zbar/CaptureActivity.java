/*
 * Opens the camera on each resume, decodes preview frames with ZXing, and finishes with the first
 * text it reads. Each frame goes from previewCallback through decode, which tries the frame as
 * delivered and then a rotated copy, to decodeLuminance. doAutoFocus and autoFocusCallback re-arm
 * each other on the main handler for as long as previewing is true. onPause clears that flag
 * before it stops the preview and closes the camera, which turns off both the frame path and the
 * focus loop.
 */
package com.cytetec.zbar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a barcode or QR code with the camera (for example a parcel's tracking number) and returns
 * its text to the caller as the "result" extra with RESULT_OK. Without a camera it says so and
 * finishes with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    /**
     * Pause between the end of one focus cycle and the start of the next.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1000L;

    private CameraManager cameraManager;
    private CameraPreview preview;
    private FrameLayout previewFrame;
    /**
     * Created with the activity on the main thread, so the posted focus requests also run there.
     */
    private final Handler handler = new Handler();
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Shared gate for frame handling and refocusing: set after the camera opens, cleared on pause
     * and once a code is read.
     */
    private boolean previewing;

    /**
     * One step of the focus loop; it does nothing once previewing is off or no camera is held, so
     * the loop ends there.
     */
    private final Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            Camera camera = cameraManager.getCamera();
            if (previewing && camera != null) {
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (RuntimeException e) {
                    // focus not available now
                }
            }
        }
    };

    /**
     * Each completed focus, whether or not it succeeded, schedules the next try one second later.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            handler.postDelayed(doAutoFocus, AUTO_FOCUS_INTERVAL_MS);
        }
    };

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Point size = cameraManager.getCameraResolution();
            // Only the luminance plane is read, so a frame shorter than width times height is
            // skipped; for example, 640x480 needs at least 307200 bytes.
            if (!previewing || data == null || size == null || data.length < size.x * size.y) {
                return;
            }
            String text = decode(data, size.x, size.y);
            if (text != null) {
                // Stops further frames from reaching decode before finishing, so the result is set
                // once.
                previewing = false;
                camera.setPreviewCallback(null);
                Intent intent = new Intent();
                intent.putExtra("result", text);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Byte-mode content is read as UTF-8 rather than guessed.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
        previewFrame = new FrameLayout(this);
        setContentView(previewFrame);
        cameraManager = new CameraManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // An open failure of either kind ends the scan as cancelled instead of showing an
            // empty preview.
            cameraManager.open();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "Camera error", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        previewing = true;
        // A new preview view is built on each resume because onPause removes the old one.
        preview = new CameraPreview(this, cameraManager.getCamera(), previewCallback, autoFocusCallback);
        previewFrame.addView(preview);
    }

    @Override
    protected void onPause() {
        // Cleared first so frames and focus callbacks still in flight return early while the
        // camera is being torn down.
        previewing = false;
        handler.removeCallbacks(doAutoFocus);
        Camera camera = cameraManager.getCamera();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        if (preview != null) {
            previewFrame.removeView(preview);
            preview = null;
        }
        // Released last, after the callbacks are removed and the preview is stopped.
        cameraManager.close();
        super.onPause();
    }

    /**
     * Decodes the luminance of one NV21 frame, first as the camera sees it, then turned a quarter
     * to portrait (how the phone is held), so barcodes read in either direction.
     */
    private String decode(byte[] data, int width, int height) {
        Result result = decodeLuminance(data, width, height);
        if (result == null) {
            // A source pixel (x, y) lands at row x, column height-1-y of an image height wide;
            // with a 4x2 frame, (0,0) goes to index 1 and (0,1) to index 0.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // Width and height are swapped to match the rotated buffer.
            result = decodeLuminance(rotated, height, width);
        }
        return result == null ? null : result.getText();
    }

    private Result decodeLuminance(byte[] data, int width, int height) {
        try {
            // Crops the whole frame with no horizontal mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Clears the reader's per-decode state so the next frame starts fresh, whether or not
            // this one decoded.
            reader.reset();
        }
    }
}
