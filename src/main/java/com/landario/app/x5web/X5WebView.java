/*
 * Extends the SDK WebView with a client pair that turns non-http links into native share, finish
 * or link-opening actions. It also forwards page events to optional listeners and routes prefixed
 * JavaScript prompts to registered bridge objects. Only the two-argument constructor installs the
 * clients and settings. Bridges sit in a map under a key built from block and method names, and
 * onJsPrompt rebuilds that key from the prompt's default value and message. A static flag, shared
 * by all instances, decides whether new-window requests open an inline child WebView.
 */
package com.landario.app.x5web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.library.share.ShareContent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class X5WebView extends WebView {

    /**
     * Static, so setSmallWebViewEnabled affects every instance. It is read in onCreateWindow.
     */
    private static boolean isSmallWebViewDisplayed = false;



    private OnReceivedTitleListener mOnReceivedTitleListener;
    private OnOpenFileChooserListener mOnOpenFileChooserListener;
    private OnCustomViewChangeListener onCustomViewChangeListener;
    /**
     * Created on the first addJavascriptBridge call and null until then, which onJsPrompt checks.
     */
    private Map<String, Object> mJsBridges;
    FinishListener mFinishListener;
    private LoadFinishListener mLoadFinishListener;
    ProgressChangedListener mProgressChangedListener;

    /**
     * Installed only by the two-argument constructor.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mLoadFinishListener != null) {
                mLoadFinishListener.onPageFinished();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL not starting with "http" (which also covers https) is handled natively and
            // is never loaded in this view.
            if (!url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                // A share link carries img, type, url, title, content and to parameters. Each is
                // URL-decoded as UTF-8 again on top of getQueryParameter's own decoding.
                if (url.startsWith("landario://share")) {
                    ShareContent shareContent = new ShareContent();
                    String to = "";
                    try {
                        shareContent.imageUrl = decodeQueryParameter(uri, "img");
                        // type is set only when present and non-empty, so the ShareContent default
                        // stays otherwise. Missing img, url, title and content become null.
                        if (!TextUtils.isEmpty(uri.getQueryParameter("type"))) {
                            shareContent.type = URLDecoder.decode(uri.getQueryParameter("type"), "utf-8");
                        }
                        shareContent.url = decodeQueryParameter(uri, "url");
                        shareContent.title = decodeQueryParameter(uri, "title");
                        shareContent.content = decodeQueryParameter(uri, "content");
                        to = decodeQueryParameter(uri, "to");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Only to=friend selects channel 0. Any other value, including a missing one,
                    // selects channel 1. The context must be a BaseImpActivity or the cast throws.
                    if ("friend".equals(to)) {
                        ((BaseImpActivity) getContext()).mShare.shareWithCallback(0, shareContent, null);
                    } else {
                        ((BaseImpActivity) getContext()).mShare.shareWithCallback(1, shareContent, null);
                    }
                } else if (url.startsWith("landario://finish")) {
                    // Without a FinishListener, the finish link is consumed and nothing happens.
                    if (mFinishListener != null) {
                        mFinishListener.onFinish();
                    }
                } else {
                    // Any other non-http scheme goes to TransferHelper with the raw, undecoded
                    // URL.
                    TransferHelper.openLink(getContext(), url);
                }
            } else {
                // http and https links load in this same view. Returning true below means the
                // WebView never navigates by itself.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            // The result of useHttpAuthUsernamePassword is ignored, and cancel() follows
            // unconditionally.
            handler.useHttpAuthUsernamePassword();
            handler.cancel();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // 拒绝无效证书
        }
    };

    /**
     * Forwards page events to the listener fields, each of which may be null.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (onCustomViewChangeListener != null) {
                onCustomViewChangeListener.onHideCustomView();
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            if (onCustomViewChangeListener != null) {
                onCustomViewChangeListener.onShowCustomView(view, customViewCallback);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (mProgressChangedListener != null) {
                mProgressChangedListener.onProgressChanged(newProgress);
            }
            // A progress of 100 triggers onLoadFinish, separately from onPageFinished in the
            // WebViewClient, so one load can report both.
            if (newProgress == 100 && mLoadFinishListener != null) {
                mLoadFinishListener.onLoadFinish();
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // Without a listener, the upload callback is left uncalled.
            if (mOnOpenFileChooserListener != null) {
                mOnOpenFileChooserListener.openFileChooser(uploadFile, acceptType, capture);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message msg) {
            // When the static flag is off, returning false declines the new window.
            if (isSmallWebViewDisplayed) {
                // The message's obj holds the transport that must receive the new view before
                // sendToTarget returns it to the caller.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
                WebView smallWebView = new WebView(getContext()) {

                    @Override
                    protected void onDraw(Canvas canvas) {
                        super.onDraw(canvas);
                        Paint paint = new Paint();
                        paint.setColor(0xFF00FF00);
                        paint.setTextSize(15);
                        canvas.drawText("新建窗口", 10, 10, paint);
                    }
                };
                // The child loads every link itself and does not get this view's custom-scheme
                // handling.
                smallWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                // A fixed 400 by 600 pixel frame centred over this view.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(400, 600);
                params.gravity = Gravity.CENTER;
                addView(smallWebView, params);
                transport.setWebView(smallWebView);
                msg.sendToTarget();
            }
            return isSmallWebViewDisplayed;
        }

        // The alert and confirm overrides only pass through to the base behaviour.
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // webview的js接口传递指定前缀.调用本地的prompt，如果当前Block没有注册对应的method，则直接返回false
            if (isMsgPrompt(message)) {
                // Returns whether a registered bridge handled the prompt. The JsPromptResult is
                // not touched on this path.
                return X5WebView.this.onJsPrompt(message, defaultValue);
            } else {
                return super.onJsPrompt(view, url, message, defaultValue,
                        result);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (mOnReceivedTitleListener != null) {
                mOnReceivedTitleListener.receivedTitle(title);
            }
        }
    };

    public X5WebView(Context context) {
        super(context);
        // This constructor only sets a background colour and installs no clients, settings or
        // extension.
        setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClientExtension(new X5WebViewEventHandler(this));
        this.setWebViewClient(client);
        this.setWebChromeClient(chromeClient);
        // The returned instance is discarded.
        WebStorage.getInstance();
        initWebViewSettings();
        this.getView().setClickable(true);

        getView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the event to the view's normal touch handling.
                return false;


            }
        });

    }

    /**
     * Turns on scripts, DOM and database storage, file access and automatic window opening. Zoom
     * support is off while built-in zoom controls are on, and the cache mode is LOAD_NO_CACHE.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        // With multiple-window support on, new-window requests reach onCreateWindow.
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }


    /**
     * Static, so the setting applies to every X5WebView, including ones already created.
     */
    public static void setSmallWebViewEnabled(boolean isSmallWebViewDisplayed) {
        X5WebView.isSmallWebViewDisplayed = isSmallWebViewDisplayed;
    }

    /**
     * A null bundle still creates the map but adds nothing. A bundle with the same block and
     * method names replaces the earlier one. For example, block "pay" with method "start" gives
     * the key "blockpay-methodstart".
     */
    public void addJavascriptBridge(SecurityJsBridgeBundle mJSBridge) {
        if (mJsBridges == null) {
            mJsBridges = new HashMap<String, Object>(5);
        }
        if (mJSBridge != null) {
            String objName = "block" + mJSBridge.getJsBlockName() + "-method" + mJSBridge.getMethodName();
            mJsBridges.put(objName, mJSBridge);
        }
    }

    /**
     * 安全容器调js的 wrapped prompt api
     */
    private boolean onJsPrompt(String message, String defaultValue) {
        // The key must match addJavascriptBridge. The default value is the block name, and the
        // whole message, prefix included, is the method name. For example, message
        // "local_js_bridge::open" with default "main" gives
        // "blockmain-methodlocal_js_bridge::open".
        String objName = "block" + defaultValue + "-method" + message;
        boolean returnValue = false;
        // Keys that were never registered return false.
        if (mJsBridges != null && mJsBridges.containsKey(objName)) {
            ((SecurityJsBridgeBundle) mJsBridges.get(objName)).onCallMethod();
            returnValue = true;
        }
        return returnValue;
    }

    private boolean isMsgPrompt(String message) {
        // A null message, or one without this exact prefix, falls back to the default prompt
        // handling.
        if (message != null && message.startsWith("local_js_bridge::")) {
            return true;
        }
        return false;
    }

    private static String decodeQueryParameter(Uri uri, String key) throws UnsupportedEncodingException {
        String value = uri.getQueryParameter(key);
        // A missing parameter gives null instead of throwing, and a present one is URL-decoded as
        // UTF-8.
        return value == null ? null : URLDecoder.decode(value, "utf-8");
    }

    /**
     * Each tbs_ method ignores its View argument and forwards to the matching super_
     * implementation. This one also logs the action and result at debug level.
     */
    public boolean tbs_dispatchTouchEvent(MotionEvent ev, View view) {
        boolean result = super.super_dispatchTouchEvent(ev);
        Log.d("Bran", "dispatchTouchEvent " + ev.getAction() + " " + result);
        return result;
    }

    public boolean tbs_onInterceptTouchEvent(MotionEvent ev, View view) {
        return super.super_onInterceptTouchEvent(ev);
    }

    protected void tbs_onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        super_onScrollChanged(l, t, oldl, oldt);
    }

    protected void tbs_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    protected void tbs_computeScroll(View view) {
        super_computeScroll();
    }

    protected boolean tbs_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    protected boolean tbs_onTouchEvent(MotionEvent e, View view) {
        return super_onTouchEvent(e);
    }

    /**
     * Listeners can be set or replaced at any time. Passing null turns that callback off, since
     * every use checks for null.
     */
    public void setOnReceivedTitleListener(OnReceivedTitleListener onReceivedTitleListener ) {
        this.mOnReceivedTitleListener = onReceivedTitleListener;
    }

    public void setOnOpenFileChooserListener(OnOpenFileChooserListener onOpenFileChooserListener ) {
        this.mOnOpenFileChooserListener = onOpenFileChooserListener;
    }

    public void setOnCustomViewChangeListener(OnCustomViewChangeListener onCustomViewChangeListener) {
        this.onCustomViewChangeListener = onCustomViewChangeListener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.mFinishListener = finishListener;
    }

    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.mLoadFinishListener = loadFinishListener;
    }

    public void setProgressChangedListener(ProgressChangedListener progressChangedListener) {
        this.mProgressChangedListener = progressChangedListener;
    }

    public interface OnReceivedTitleListener {
        void receivedTitle(String title);
    }

    public interface OnOpenFileChooserListener {
        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);
    }

    public interface OnCustomViewChangeListener {
        void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback);

        void onHideCustomView();
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * onLoadFinish fires when progress reaches 100, and onPageFinished comes from the
     * WebViewClient. Both can fire for the same load.
     */
    public interface LoadFinishListener {
        void onLoadFinish();
        void onPageFinished();
    }

    public interface ProgressChangedListener {
        void onProgressChanged(int newProgress);
    }
}
