/*
 * Frames circle between two loopers: requestPreviewFrame sends one frame to decodeHandler on the
 * worker thread, and decode posts a success or failure back here on the main looper. A failure
 * asks for the next frame; a success goes to the activity and no frame is requested until
 * R.id.restart_preview arrives. The running flag and quitSynchronously end the cycle so nothing
 * more reaches the activity.
 */
package com.xys.libzxing.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xys.libzxing.R;
import com.xys.libzxing.activity.CaptureActivity;
import com.xys.libzxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan loop of CaptureActivity: starts the preview, has each preview frame decoded on a
 * worker thread (within the activity's framing rect, turned to portrait) and hands the first
 * barcode found to CaptureActivity.handleDecode. R.id.restart_preview starts the loop again.
 */
public final class CaptureActivityHandler extends Handler {

    /** decodeMode bits: one-dimensional barcodes, QR codes; 768 is both. */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    /**
     * Private what codes, shared by this handler and decodeHandler.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread, and reset after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        // Bound to the main looper, so handleMessage and activity.handleDecode run on the main
        // thread whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        reader.setHints(buildHints(decodeMode));
        decodeThread = new HandlerThread("decode");
        // The thread has to be started before getLooper can give the looper decodeHandler needs.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        running = true;
        // The preview must start before the first frame request, as CameraManager drops requests
        // made while not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /**
     * Mode 0x100 gives the nine one-dimensional formats, 0x200 gives QR only, 768 gives all ten; a
     * mode with neither bit, such as 0, still falls back to QR only.
     */
    private static Map<DecodeHintType, Object> buildHints(int decodeMode) {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if ((decodeMode & QRCODE_MODE) != 0 || formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        return hints;
    }

    @Override
    public void handleMessage(Message message) {
        // After quitSynchronously any message still queued is ignored.
        if (!running) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == MSG_DECODE_SUCCEEDED) {
            // No new frame is requested here; scanning waits for R.id.restart_preview.
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == MSG_DECODE_FAILED) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    /** Runs on the decode thread. */
    private void decode(byte[] data, int width, int height) {
        // Only the luminance plane, the first width*height bytes of the frame, is read, so a
        // shorter buffer counts as a failed frame.
        if (data == null || data.length < width * height) {
            sendEmptyMessage(MSG_DECODE_FAILED);
            return;
        }
        // The frame comes in the camera's landscape orientation; the framing rect is in portrait.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Turns the frame a quarter clockwise: landscape pixel (x, y) lands at portrait
                // row x, column height-1-y. With width 4 and height 3, (0,0) goes to index 2, the
                // top right.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        Rect rect = activity.getFramingRect();
        // A missing rect or one that does not fit inside the portrait frame falls back to the
        // whole frame; for a 1280x720 frame that is 720 wide by 1280 high.
        if (rect == null || rect.left < 0 || rect.top < 0 || rect.width() <= 0 || rect.height() <= 0
                || rect.right > portraitWidth || rect.bottom > portraitHeight) {
            rect = new Rect(0, 0, portraitWidth, portraitHeight);
        }
        Result rawResult = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no barcode in this frame
        } finally {
            // Reset runs whether or not a code was found, clearing the reader's state before the
            // next frame.
            reader.reset();
        }
        if (rawResult != null) {
            Message message = obtainMessage(MSG_DECODE_SUCCEEDED, rawResult);
            message.setData(new Bundle());
            message.sendToTarget();
        } else {
            sendEmptyMessage(MSG_DECODE_FAILED);
        }
    }

    /** Stops the preview and the decode thread; no message reaches the activity afterwards. */
    public void quitSynchronously() {
        // Cleared first so results already queued on the main looper are ignored from now on.
        running = false;
        cameraManager.stopPreview();
        // quit drops queued decode requests; join waits at most 500 ms for a decode in progress,
        // which may still post, so both result codes are removed afterwards.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }
}
