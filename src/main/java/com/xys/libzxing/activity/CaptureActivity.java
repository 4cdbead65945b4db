/*
 * Scans QR codes from the live camera preview or from one image picked in the album, then acts on
 * the decoded text. onResume builds a CameraManager. Once the preview surface exists, either at
 * once or later in surfaceCreated, initCamera opens the driver, creates the CaptureActivityHandler
 * and computes framingRect from the on-screen scan frame; onPause tears these down again. Camera
 * results arrive in handleDecode and album picks go through decodeQRCode, and both end in
 * handleResult. It returns the text to the caller, opens an in-app link, or shows a popup menu
 * whose rows are rebuilt in menuBeans for each result.
 */
package com.xys.libzxing.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.BaseApplication;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.MenuPopupWindow;
import com.xys.libzxing.R;
import com.xys.libzxing.camera.CameraManager;
import com.xys.libzxing.utils.CaptureActivityHandler;
import com.xys.libzxing.utils.InactivityTimer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This activity opens the camera and scans QR codes, either from the camera
 * preview or from an image picked from the album, and then handles the
 * results when a scan is successful.
 */
public final class CaptureActivity extends BaseActivity
        implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    private CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    /**
     * True while the preview surface exists. It is set in surfaceCreated, cleared in
     * surfaceDestroyed, and decides whether onResume opens the camera at once or waits for the
     * surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private RelativeLayout scanFrame;
    private RelativeLayout rootLayout;
    private View scanLine;
    private SurfaceView surfaceView = null;
    /**
     * Scan area in camera-resolution pixels, computed in calculateFramingRect; it stays null until
     * the camera has been opened successfully once.
     */
    private Rect framingRect = null;
    /**
     * Read from the "need" extra; when true, decoded text is returned to the calling activity
     * instead of being acted on here.
     */
    private boolean needResult;
    private TextView albumButton;
    MenuAdapter menuAdapter;
    private ImageView backButton;
    MenuPopupWindow menuPopupWindow;
    /**
     * Rows of the result menu, rebuilt by updateMenuItems for each result; the copy and open
     * actions read the scanned text from its first element.
     */
    ArrayList<MenuBean> menuBeans = new ArrayList<>();
    /**
     * Holds the last bitmap decoded from an album image.
     */
    private Bitmap decodedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needResult = getIntent().getBooleanExtra("need", false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_capture, null);
        setContentView(rootLayout);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        scanFrame = (RelativeLayout) findViewById(R.id.capture_crop_view);
        RelativeLayout.LayoutParams scanFrameLayoutParams = (RelativeLayout.LayoutParams) scanFrame.getLayoutParams();
        // The scan frame is a square whose side is 52/75 of the screen width; for a 1080 px wide
        // screen, 1080 / 75 * 52 = 748.8, rounded to 749 px.
        scanFrameLayoutParams.width = Math.round(BaseApplication.screenWidth * 1 / 75f * 52);
        scanFrameLayoutParams.height = scanFrameLayoutParams.width;
        scanFrame.setLayoutParams(scanFrameLayoutParams);

        scanLine = findViewById(R.id.capture_scan_line);
        backButton = (ImageView) findViewById(R.id.title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.this.finish();
            }
        });
        albumButton = (TextView) findViewById(R.id.title_bar_right_text);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("count", 1);
                intent.putExtra("size", 150);
                // Opens the album picker through an app link URI with request code 0x08, which
                // onActivityResult matches to read the picked path.
                intent.setData(Uri.parse("landario://album"));
                startActivityForResult(intent, 0x08);
            }
        });
        inactivityTimer = new InactivityTimer(this);
        // The scan line slides from the top of its parent down by the parent's full height, taking
        // 3000 ms and restarting from the top without end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new CameraManager is made on each resume because onPause closes the driver.
        // captureHandler is cleared so that initCamera builds a new handler bound to this
        // manager.
        cameraManager = new CameraManager(getApplication());

        captureHandler = null;

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceView.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceView.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();

    }

    @Override
    protected void onPause() {
        // The handler is stopped and dropped before the driver is closed; onResume makes a fresh
        // manager and handler, so nothing from this session is reused.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();

        cameraManager.closeDriver();

        // The callback was added in onResume only when no surface existed, so it is removed in
        // that same case.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Returns null while the camera is not set up, for example after onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here. initCamera then throws IllegalStateException before
        // its try block, so the exception is not caught there.
        if (holder == null) {
            Log.e(TAG,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Guards against a repeated callback opening the camera twice; onResume covers the case
        // where the surface already exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult The contents of the barcode.
     * @param bundle    The extras
     */
    public void handleDecode(Result rawResult, Bundle bundle) {
        // Each camera decode counts as user activity for the inactivity timer before the result
        // takes the same path as album decodes.
        inactivityTimer.onActivity();
        handleResult(rawResult);
    }

    /**
     * Initialize the camera.
     *
     * @param surfaceHolder The surface object which the camera will draw preview frames
     *                      into.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call while the driver is open, such as a late surface callback, returns without
        // touching the handler or the frame.
        if (cameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Only one handler is created per resume, because onResume clears the field.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager,
                        768);
            }

            // Needs the camera resolution, so it runs only after openDriver has succeeded.
            calculateFramingRect();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            // Any failure while opening shows a dialog; both its button and cancelling it finish
            // the activity.
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.capture_camera_error_title));
        builder.setMessage("Camera error");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Posts restart_preview to the handler after delayMS. It does nothing when there is no
     * handler, so calls after onPause are dropped.
     */
    public void restartPreviewDelayed(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * 计算取景框.
     */
    private void calculateFramingRect() {
        Point surfaceSize = cameraManager.getCameraResolution();
        // The camera resolution's x and y are swapped, so the surface width comes from y and the
        // height from x.
        float surfaceWidth = surfaceSize.y;
        float surfaceHeight = surfaceSize.x;
        int[] location = new int[2];
        scanFrame.getLocationInWindow(location);

        int screenX = location[0];
        // The window position includes the status bar, whose height is subtracted to get the
        // position inside the content area.
        int screenY = location[1] - getStatusBarHeight();
        int viewWidth = scanFrame.getWidth();
        int viewHeight = scanFrame.getHeight();

        int screenWidth = rootLayout.getWidth();
        int screenHeight = rootLayout.getHeight();

        // Each value is scaled in integer math, multiplying first and dividing last. Example:
        // resolution 1920x1080 gives a 1080x1920 surface. With a 1080x1776 root and a 749 px frame
        // at (166, 400), left = 166*1080/1080 = 166, top = 400*1920/1776 = 432, right = 749 and
        // bottom = 749*1920/1776 = 809.
        int left = screenX * (int) surfaceWidth / screenWidth;
        int top = screenY * (int) surfaceHeight / screenHeight;
        int right = viewWidth * (int) surfaceWidth / screenWidth;
        int bottom = viewHeight * (int) surfaceHeight / screenHeight;

        // right and bottom hold the scaled width and height, so they are added to left and top;
        // the example gives Rect(166, 432, 915, 1241).
        framingRect = new Rect(left, top, left + right, top + bottom);

    }

    /**
     * Reads the status bar height from the platform's internal dimension resources by reflection;
     * returns 0 when any step throws.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            statusBarHeight = getResources().getDimensionPixelSize(Integer.parseInt(field.get(o).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x08) {
            if (data != null) {
                // The album result carries paths in the "extra" list and only the first is
                // decoded; null data or an empty list does nothing.
                ArrayList<String> images = data.getStringArrayListExtra("extra");
                if (images != null && images.size() > 0) {
                    String imgPath = images.get(0);
                    Result qrCodeResult = decodeQRCode(imgPath);
                    // A null result from decodeQRCode is handled like a failed scan.
                    handleResult(qrCodeResult);
                }
            }
        }
    }

    /**
     * Returns null for an empty path, for a file that cannot be decoded as a bitmap, and when the
     * QR reader finds no valid code.
     */
    protected Result decodeQRCode(String imgPath) {
        Result result = null;
        if (TextUtils.isEmpty(imgPath)) {
            return result;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小
        // This first pass only fills in the size fields; the bitmap itself comes from the second
        // pass.
        decodedBitmap = BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // Downsamples by the image height divided by 500, truncated, with 1 as the floor. A 1300
        // px tall image gives 2; a 400 px one gives 0, which becomes 1.
        int sampleSize = (int) (options.outHeight / (float) 500);
        options.inSampleSize = (sampleSize <= 0) ? 1 : sampleSize;
        decodedBitmap = BitmapFactory.decodeFile(imgPath, options);
        if (decodedBitmap == null) {
            return result;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        decodedBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        // The bitmap's ARGB pixels are copied row by row into one array, which RGBLuminanceSource
        // turns into luminance for the binarizer.
        int[] pixelArray = new int[decodedBitmap.getWidth() * decodedBitmap.getHeight()];
        decodedBitmap.getPixels(pixelArray, 0, decodedBitmap.getWidth(), 0, 0, decodedBitmap.getWidth(),
                decodedBitmap.getHeight());

        LuminanceSource source = new RGBLuminanceSource(decodedBitmap.getWidth(), decodedBitmap.getHeight(),
                pixelArray);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        QRCodeReader reader = new QRCodeReader();
        try {
            // Failures of any of the three checked kinds are logged and leave result null.
            result = reader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void handleResult(Result rawResult) {
        String result = null;
        if (rawResult != null) {
            result = rawResult.getText();
            // With needResult, the framing rectangle's width and height go back to the caller
            // together with the text, and the activity closes.
            if (needResult) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("width", framingRect.width());
                bundle.putInt("height", framingRect.height());
                bundle.putString("result", result);
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                if (!TextUtils.isEmpty(result)) {
                    // "http" also matches "https". If the inapp query parameter, decoded once more
                    // as UTF-8, begins with the app's scheme prefix, the link opens inside the app
                    // and the activity finishes 350 ms later; all other text goes to the menu.
                    if (result.startsWith("http")) {
                        String inAppDecode = null;
                        Uri uri = Uri.parse(result);
                        try {
                            inAppDecode = uri.getQueryParameter("inapp");
                            if (!TextUtils.isEmpty(inAppDecode)) {
                                inAppDecode = URLDecoder.decode(inAppDecode, "utf-8");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(inAppDecode) && inAppDecode.startsWith("landario")) {
                            TransferHelper.openLink(this, inAppDecode);
                            if (backButton != null) {
                                backButton.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CaptureActivity.this.finish();
                                    }
                                }, 350);
                            }
                        } else {
                            showResultMenu(result);
                        }
                    } else {
                        showResultMenu(result);
                    }
                }
            }

        } else {
            // With no result, scanning resumes after 150 ms and a failure toast is shown.
            restartPreviewDelayed(150);
            ToastUtil.showToast("识别失败");
        }
    }

    private void showResultMenu(String result) {
        // The popup and the adapter are created on first use and reused afterwards; the adapter
        // must exist before updateMenuItems runs so that the new rows reach it.
        if (menuPopupWindow == null) {
            menuPopupWindow = createMenuPopupWindow();
        }
        if (menuAdapter == null) {
            initMenuAdapter();
        }
        updateMenuItems(result);
        menuPopupWindow.setAdapter(menuAdapter, 0);
        menuPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private MenuPopupWindow createMenuPopupWindow() {
        return new MenuPopupWindow(this);
    }

    /**
     * The adapter is bound to menuBeans, which is empty on first use and filled right after by
     * updateMenuItems; a fixed cancel row sits in the footer.
     */
    private void initMenuAdapter() {
        menuAdapter = new MenuAdapter(this);
        menuAdapter.refreshContentList(menuBeans);
        ArrayList<MenuBean> footerBeans = new ArrayList<>();
        MenuBean footerMenu = new MenuBean();
        footerMenu.title = getString(R.string.capture_menu_cancel);
        // This action string must match the "cancle" check in the click listener below.
        footerMenu.action = "cancle";
        footerBeans.add(footerMenu);
        menuAdapter.refreshFooterList(footerBeans);
        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean item) {
                if ("copy".equals(item.action)) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the scanned text held in the first menu row, then resumes scanning.
                    clipboardManager.setText(menuBeans.get(0).title);
                    restartPreviewDelayed(150);
                    ToastUtil.showToast("内容已复制！");
                } else if ("open".equals(item.action)) {
                    // Views the scanned text as a URI with the platform VIEW action and finishes
                    // 350 ms later; this row exists only for text starting with "http".
                    MenuBean menuBean = menuBeans.get(0);
                    Intent intentUrl = new Intent();
                    intentUrl.setAction("android.intent.action.VIEW");
                    intentUrl.setData(Uri.parse(menuBean.title));
                    startActivity(intentUrl);
                    if (backButton != null) {
                        backButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CaptureActivity.this.finish();
                            }
                        }, 350);
                    }
                } else if ("cancle".equals(item.action) || "data".equals(item.action)) {
                    // Cancel and a tap on the text row both just resume scanning.
                    restartPreviewDelayed(150);
                }
                // The popup is dismissed after every click, including a tap on the text row, which
                // restarts the preview.
                if (menuPopupWindow != null) {
                    menuPopupWindow.dismiss();
                }
            }
        });

    }

    private void updateMenuItems(String title) {
        // Rows are rebuilt from scratch each time: the text itself in small grey type, a copy row,
        // and an open row only for text beginning with "http".
        menuBeans.clear();
        MenuBean firstMenu = new MenuBean();
        firstMenu.title = title;
        firstMenu.action = "data";
        firstMenu.textSize = 12;
        firstMenu.textColor = Color.parseColor("#a0a0a0");
        menuBeans.add(firstMenu);
        MenuBean copyMenu = new MenuBean();
        copyMenu.title = "复制";
        copyMenu.action = "copy";
        menuBeans.add(copyMenu);
        if (title.startsWith("http")) {
            MenuBean openMenu = new MenuBean();
            openMenu.title = "打开";
            openMenu.action = "open";
            menuBeans.add(openMenu);
        }
        if (menuAdapter != null) {
            menuAdapter.refreshContentList(menuBeans);
        }

    }
}
