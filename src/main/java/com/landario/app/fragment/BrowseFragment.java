/*
 * Hosts a web page in an embedded web view, driven by the fragment arguments (start URL,
 * back-navigation flag, transparent background, redirect flag). After the view is created,
 * initX5WebView wires the page client, file chooser, title, progress and a JavaScript bridge named
 * "Android", and loadData then writes session cookies and loads the start URL. Navigation is
 * filtered in shouldOverrideUrlLoading: some links go to the app's own router or the login screen,
 * and a later LoginFinishEvent reloads mUrl. Share-menu data, the chosen upload file and payment
 * results pass through shared fields such as menuList, mShareContent and mUploadFile. Results come
 * back through onActivityResult and are handed to the page's JavaScript.
 */
package com.landario.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ShareBean;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.widget.HorizontalColorProgressBar;
import com.landario.app.widget.SharePopupWindow;
import com.landario.app.x5web.WebViewJavaScriptFunction;
import com.landario.app.x5web.X5WebView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class BrowseFragment extends BaseFragment implements SharePopupWindow.SharePopupWindowClickListener {

    /**
     * Created in onCreateView and set to null in onDestroyView, so callbacks that run after the
     * view is gone check it for null first.
     */
    X5WebView mWebView;
    HorizontalColorProgressBar mProgressBar;
    /**
     * Request codes that onActivityResult uses to tell a file-chooser result from a payment
     * result.
     */
    private static final int FILE_CHOOSER = 100;
    private static final int REQUEST_CODE_PAYMENT = 200;
    /**
     * Upload callback waiting for the file chooser's answer; onActivityResult completes it once
     * and then clears it.
     */
    private ValueCallback<Uri> mUploadFile;
    private String mUrl;
    private boolean isCanGoBack, isTransparent, isRedirect;
    /**
     * Set on the UI thread in onPageStarted and read by the JavaScript bridge, which runs on
     * another thread; volatile makes the latest page URL visible to the bridge.
     */
    private volatile String mPageUrl;
    private SharePopupWindow mSharePopupWindow;
    private ShareContent mShareContent;
    Gson mGson;
    private ArrayList<MenuBean> menuList;
    /**
     * mProgress is the real load progress reported by the web view, from 0 to 100; progress is the
     * value drawn on the bar, which the handler moves toward it in steps of 2.
     */
    private int mProgress, progress;
    //增加进度条
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Each message redraws the bar and usually schedules the next one 5 ms later. While
        // loading, the drawn value stops at 96 but polling goes on. Once mProgress reaches 100, it
        // climbs to 100 and the bar is hidden 100 ms later, which ends the loop. For example, if
        // the drawn value is 96 when the page finishes, it shows 98, then 100, then the bar is
        // hidden.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress * 1.0f / 100);
            }
            if (mProgress == 100) {
                if (progress < 100) {
                    progress += 2;
                    mHandler.sendEmptyMessageDelayed(0, 5);
                } else if (mProgressBar != null) {
                    mProgressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressBar != null)
                                mProgressBar.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            } else {
                if (progress < 96) {
                    progress += 2;
                }
                mHandler.sendEmptyMessageDelayed(0, 5);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keys match those written by newInstance; with no arguments, mUrl stays null and
        // synCookies returns early.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("url");
            isCanGoBack = bundle.getBoolean("extra");
            isTransparent = bundle.getBoolean("transparent");

            // Defaults to true when the key is missing, the same default that the shorter
            // newInstance overloads pass.
            isRedirect = bundle.getBoolean("redirect", true);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it gets no layout params from the container.
        View view = inflater.inflate(R.layout.wenwan_browse_layout, null);
        mWebView = (X5WebView) view.findViewById(R.id.browse_web_view);
        mProgressBar = (HorizontalColorProgressBar) view.findViewById(R.id.browse_progress_bar);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view must be configured before loadData, so that the first load already goes
        // through the client and the bridge.
        initX5WebView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending progress ticks are removed before the web view is destroyed, so no tick redraws
        // a view that is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mWebView != null) {
            mWebView.destroy();
            // Setting the field to null makes onEvent skip reloading after the view is destroyed.
            mWebView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareContent != null) {
            mShareContent = null;
        }
    }

    /**
     * Shorter overloads fill in defaults: not transparent, and redirect set to true.
     */
    public static BrowseFragment newInstance(String url, boolean isCanGoBack) {
        return newInstance(url, isCanGoBack, false);
    }

    public static BrowseFragment newInstance(String url, boolean isCanGoBack, boolean isTransparent) {
        return newInstance(url, isCanGoBack, isTransparent, true);
    }

    public static BrowseFragment newInstance(String url, boolean isCanGoBack, boolean isTransparent, boolean isRedirect) {
        Bundle bundle = new Bundle();
        BrowseFragment fragment = new BrowseFragment();
        bundle.putString("url", url);
        bundle.putBoolean("extra", isCanGoBack);
        bundle.putBoolean("redirect", isRedirect);
        bundle.putBoolean("transparent", isTransparent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    private void loadData() {
        // Cookies are written before the load so that the first request for mUrl already carries
        // them.
        synCookies(mUrl);
        mWebView.loadUrl(mUrl);
    }

    /**
     * Does nothing unless the activity is alive and the URL is non-empty. It first drops session
     * cookies and then sets domain, path, token and version cookies for the URL. For a URL with
     * host h and path /p/q, it writes "domain=h" and "path=/p/q", and it skips either one when
     * that part is empty.
     */
    public void synCookies(String url) {

        if (!ContextUtil.isActivityAlive(getActivity()) || TextUtils.isEmpty(url)) {
            return;
        }
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        String domain = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(domain)) {
            String domainCookie = String.format("domain=%s", domain);
            cookieManager.setCookie(url, domainCookie);
        }

        String path = Uri.parse(url).getPath();
        if (!TextUtils.isEmpty(path)) {
            String pathCookie = String.format("path=%s", path);
            cookieManager.setCookie(url, pathCookie);
        }
        cookieManager.setCookie(url, String.format("token=%s", LandaRioApplication.token));
        cookieManager.setCookie(url, String.format("version=%s", LandaRioApplication.appVersionName));
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 登录成功结束后需要刷新webView数据
     */
    @Subscribe
    public void onEvent(LoginFinishEvent event) {
        // mUrl may have been replaced by the link that started the login, so after login the user
        // comes back to that page.
        if (mWebView != null)
            loadData();
    }

    private void initX5WebView() {
        if (isTransparent) {
            mWebView.setBackgroundColor(getResources().getColor(R.color.color_000000_alpha_50));
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs containing this fixed substring skip all of the routing and cookie handling
                // below.
                if (url.contains("duiba"))
                    return super.shouldOverrideUrlLoading(view, url);
                Logger.error("shouldUrl" + url);
                if (url.startsWith("http")) {
                    // A link that needs login while no uid is set is saved in mUrl and the login
                    // screen is opened. The saved link is what onEvent reloads once login
                    // finishes.
                    if (url.indexOf("login=true") >= 0 && TextUtils.isEmpty(LandaRioApplication.uid)) {
                        mUrl = url;
                        TransferHelper.openLink(getContext(), "landario://login");
                        return true;
                    } else if (url.indexOf("w=true") >= 0) {
                        if (url.contains("&w=true")) {
                            url = url.replace("&w=true", "");
                        } else {
                            url = url.replace("w=true", "");
                        }
                        TransferHelper.openLink(getContext(), url);
                        return true;
                    }
                } else if (!url.startsWith("landario://finish")) {
                    TransferHelper.openLink(getContext(), url);
                    return true;
                } else {
                    // The finish link closes the host activity, and then control falls through to
                    // the default handling below.
                    if (ContextUtil.isActivityAlive(getActivity())) {
                        getActivity().finish();
                    }
                }
                // Cookies, including the token, are re-sent only for URLs on the same host as the
                // start URL.
                if (isTrustedHost(url)) {
                    synCookies(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.error(url);
                mPageUrl = url;
                // Both counters are reset and the handler loop is started again for every new
                // page.
                mProgress = 0;
                progress = 0;
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(0);
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the real progress is marked complete; the handler then animates the drawn
                // value up to 100.
                mProgress = 100;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
                // Answers HTTP auth challenges with credentials already stored by the web view.
                httpAuthHandler.useHttpAuthUsernamePassword();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Pages with certificate errors are not loaded.
                sslErrorHandler.cancel();
            }
        });
        mWebView.setOnOpenFileChooserListener(new X5WebView.OnOpenFileChooserListener() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType, String capture) {
                // The callback is kept until onActivityResult delivers the chosen image, or null.
                mUploadFile = uriValueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*"); //设置MIME类型，表示调用系统的文件管理器
                startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER); //打开系统文件管理器选择图片，返回的结果回到onActivityResult()函数
            }
        });
        mWebView.setOnReceivedTitleListener(new X5WebView.OnReceivedTitleListener() {
            @Override
            public void receivedTitle(String s) {
                if (s != null && getActivity() instanceof BaseImpActivity) {
                    // The text after the last "|" is dropped. For example, "Shop|Site" becomes
                    // "Shop", while "|Site" (index 0) or a title with no "|" is kept whole.
                    int index = s.lastIndexOf("|");
                    String title = (index > 0 && index <= s.length()) ? s.substring(0, index) : s;
                    ((BaseImpActivity) getActivity()).setTitleName(title);
                }
            }
        });
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @JavascriptInterface
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            @Override
            public String nativetoken() {
                // The token is given only to pages on the same host as the start URL; any other
                // page gets null.
                return isTrustedHost(mPageUrl) ? LandaRioApplication.token : null;
            }

            @JavascriptInterface
            @Override
            public void payaction(String charge) {
                // Starts an activity in this app's package with the charge string; its result
                // comes back as REQUEST_CODE_PAYMENT in onActivityResult.
                Intent intent = new Intent();
                String packageName = getContext().getPackageName();
                ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                startActivityForResult(intent, REQUEST_CODE_PAYMENT);
            }

            @JavascriptInterface
            @Override
            public void showMenu(String json) {
                Logger.error("json ---> " + json);
                if (!TextUtils.isEmpty(json)) {
                    if (mGson == null) {
                        mGson = new Gson();
                    }
                    // The JSON must be an array of menu items; menuList is replaced on each call
                    // and read later when the share button is tapped.
                    menuList = mGson.fromJson(json, new TypeToken<ArrayList<MenuBean>>() {
                    }.getType());
                    if (getActivity() instanceof BaseImpActivity) {
                        // Bridge calls arrive off the UI thread, so changes to the title bar are
                        // posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && ((BaseImpActivity) getActivity()).rightText != null) {
                                    // Padding of 10 is scaled by the screen density to get pixels.
                                    int padding = Math.round(10 * LandaRioApplication.density);
                                    ((BaseImpActivity) getActivity()).rightText.setPadding(padding, padding, padding, padding);
                                    ((BaseImpActivity) getActivity()).rightText.setVisibility(View.VISIBLE);
                                    ((BaseImpActivity) getActivity()).rightText.setTextColor(getResources().getColor(R.color.color_323232));
                                    ((BaseImpActivity) getActivity()).rightText.setText("分享");
                                    ((BaseImpActivity) getActivity()).rightText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (menuList == null || menuList.isEmpty()) {
                                                return;
                                            }
                                            // Only the first menu item is used, and only when its
                                            // type is "share"; its data field holds a JSON share
                                            // description.
                                            MenuBean menuBean = menuList.get(0);

                                            if (menuBean != null && "share".equals(menuBean.type)) {
                                                if (mGson == null) {
                                                    mGson = new Gson();
                                                }
                                                ShareBean share = mGson.fromJson(menuBean.data, ShareBean.class);
                                                if (share != null) {
                                                    if (mShareContent == null) {
                                                        mShareContent = new ShareContent();
                                                    }
                                                    mShareContent.title = share.title;
                                                    mShareContent.imageUrl = share.pic;
                                                    mShareContent.content = share.content;
                                                    mShareContent.url = share.url;
                                                    mShareContent.type = share.type;

                                                    if (!TextUtils.isEmpty(share.shareimage)) {
                                                        // When the image string has a comma, only the part
                                                        // after the first comma is kept. For example,
                                                        // "prefix,payload" becomes "payload".
                                                        if (share.shareimage.indexOf(",") >= 0) {
                                                            mShareContent.imageBase64 = share.shareimage.split(",")[1];
                                                        } else {
                                                            mShareContent.imageBase64 = share.shareimage;
                                                        }
                                                    }
                                                }
                                                // The popup is created on first use and reused after
                                                // that.
                                                if (mSharePopupWindow == null) {
                                                    initSharePopupWindow();
                                                }
                                                if (mSharePopupWindow != null) {
                                                    mSharePopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                }
            }

            @JavascriptInterface
            @Override
            public void finishWithData(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The URI-decoded result is returned to the caller with result code 1000 under
                    // the "extra" key, and then the activity is finished.
                    final String decoded = Uri.decode(result);
                    if (ContextUtil.isActivityAlive(getActivity())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("extra", decoded);
                                    getActivity().setResult(1000, intent);
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                }
            }

            @JavascriptInterface
            @Override
            public void routeAction(String router) {
                if (!TextUtils.isEmpty(router)) {
                    // The decoded route is opened through the app router and the current activity
                    // is finished.
                    final String decoded = Uri.decode(router);
                    if (ContextUtil.isActivityAlive(getActivity())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    TransferHelper.openLink(getActivity(), decoded);
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                }
            }
        }, "Android");
        mWebView.setProgressChangedListener(new X5WebView.ProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Logger.error("progress" + "  --->  " + progress);
                // Only the real progress is stored here; the handler reads it on its next tick.
                mProgress = progress;
            }
        });
    }

    /**
     * Returns true only when both URLs have a host and the hosts match, ignoring case. The
     * reference is the "url" argument, not mUrl, so a login redirect that changes mUrl does not
     * change what counts as trusted.
     */
    private boolean isTrustedHost(String url) {
        Bundle bundle = getArguments();
        String home = bundle != null ? bundle.getString("url") : null;
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        String homeHost = TextUtils.isEmpty(home) ? null : Uri.parse(home).getHost();
        return host != null && homeHost != null && host.equalsIgnoreCase(homeHost);
    }

    private void initSharePopupWindow() {
        // Registers this fragment as the listener, so popup buttons call the share and copy
        // methods below.
        mSharePopupWindow = new SharePopupWindow(getContext(), false);
        mSharePopupWindow.setClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // If no callback is pending, a failure toast is shown. Otherwise the callback always gets
        // a value: the chosen Uri on RESULT_OK with data, or null on cancel. Then it is cleared so
        // the next chooser request can store its own.
        if (FILE_CHOOSER == requestCode) {
            if (mUploadFile == null) {
                ToastUtil.showToast("上传失败!");
            } else {
                Uri result = FILE_CHOOSER == requestCode && Activity.RESULT_OK == resultCode ? (intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData()) : null;
                mUploadFile.onReceiveValue(result);
                mUploadFile = null;
            }
        } else if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                String result = intent.getExtras().getString("pay_result"); //支付返回结果 String
                // The payment outcome is passed to the page's paycomplete function as 1 for
                // "success", 0 for "cancel", and 2 for anything else. If the result is not
                // RESULT_OK, nothing is sent to the page.
                int resultCount = 2;
                if ("success".equals(result)) {
                    ToastUtil.showToast("恭喜您支付成功了！");
                    resultCount = 1;
                } else if ("cancel".equals(result)) {
                    ToastUtil.showToast("您取消了支付！");
                    resultCount = 0;
                } else {
                    ToastUtil.showToast("支付失败了");
                }
                mWebView.loadUrl("javascript:" + "paycomplete" + "(" + resultCount + ")");
            }
            return;
        }
    }

    /**
     * Returns true only when back is pressed, the "extra" argument allowed going back, and the web
     * view has history. Otherwise the caller handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null) {
            if (isCanGoBack && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void wechatFriendShareOnClick() {
        share(1);
    }

    @Override
    public void wechatShareOnClick() {
        share(0);
    }

    @Override
    public void qqShareOnClick() {
        share(4);
    }

    @Override
    public void weiBoShareOnClick() {
        share(3);
    }

    @Override
    public void copyOnClick() {
        // Copies the URL of the last built share content. If no share content has been built yet,
        // a failure toast is shown.
        if (mShareContent != null) {
            String url = mShareContent.url;
            ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setText(url);
            ToastUtil.showToast("复制成功");
            if (mSharePopupWindow != null)
                mSharePopupWindow.dismissWithAnimation();
        } else {
            ToastUtil.showToast("复制失败");
        }
    }

    @Override
    public void cancleOnClick() {
    }

    /**
     * Passes a fixed id for each button, along with the current share content, to the host
     * activity's share object, and dismisses the popup when sharing completes. Does nothing if the
     * host is not a BaseActivity or has no share object.
     */
    private void share(int id) {
        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).mShare != null) {
            ((BaseActivity) getActivity()).mShare.shareWithCallback(id, mShareContent, new Share.ShareComplete() {
                @Override
                public void onShareComplete() {
                    if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
                        mSharePopupWindow.dismissWithAnimation();
                    }
                }
            });
        }
    }
}
