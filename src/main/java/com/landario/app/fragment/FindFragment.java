/*
 * Hosts a WebView tab that loads Constants.WEB_BASE_URL plus "app/find.html" with JavaScript on,
 * inside a pull-to-refresh layout, behind a loading dialog. onCreateView inflates the layout and
 * runs initViews. initViews sets the title, shows the dialog, binds the refresh handler and both
 * web clients, then starts the first load. Links tapped in the page never load in this WebView:
 * URLs starting with "http" open in BrowseActivity, and other schemes go to a system ACTION_VIEW
 * intent. The shared refreshing flag links a pull gesture to the progress callback, which ends the
 * pull and closes the dialog when a load reaches 100.
 */
package com.landario.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.framwork.BaseFragment;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.CommonUtility;
import com.landario.library.util.Constants;
import com.landario.app.utils.Logger;
import com.landario.library.widget.LoadingDialog;

public class FindFragment extends BaseFragment {
    private View rootView;
    PtrClassicFrameLayout refreshLayout;
    WebView webView;
    /**
     * Set by a pull and cleared at full progress, so refreshComplete runs only for loads a pull
     * started, not for the first load.
     */
    boolean refreshing = false;
    /**
     * Covers the first page load; dropped at full progress or when the view is destroyed.
     */
    LoadingDialog loadingDialog;

    public static FindFragment newInstance() {

        return new FindFragment();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        initTitleBar();
        webView = (WebView) rootView.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Shown before any load starts so it covers the first page load; the progress callback
        // below dismisses it.
        loadingDialog = CommonUtility.showLoadingDialog(getActivity(),
                getActivity().getString(R.string.loading), true, new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

        // Must run before loadHomePage, because the progress callback calls refreshComplete on the
        // layout this binds.
        initRefresh();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.logInfo("TAG", url);
                if (!url.startsWith("http")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component keeps the intent implicit, so the system resolves it
                    // by scheme and the browsable category.
                    intent.setComponent(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.logInfo("TAG", "No activity for " + url);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), BrowseActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

                // Returning true in both branches stops this WebView from following the tapped URL
                // itself.
                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                // Only a load that a pull began clears the flag and closes the refresh header.
                if (newProgress == 100 && refreshing) {
                    refreshing = false;
                    refreshLayout.refreshComplete();
                }

                // Also closes the first-load dialog; on later loads it is no longer showing, so
                // nothing happens.
                if (newProgress == 100&& loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        loadHomePage();
    }

    private void initTitleBar() {
        View titleLayout = rootView.findViewById(R.id.title_layout);
        titleLayout.setBackgroundResource(R.color.common_bg_common);
        TextView title = (TextView) rootView.findViewById(R.id.tv_top_title);
        title.setText(R.string.find);
        title.setTextColor(getResources().getColor(R.color.common_text_white));
    }

    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_view);
        refreshLayout.setRelatedObject(FindFragment.this);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Set before reloading so the progress callback knows to end the pull animation.
                refreshing = true;
                loadHomePage();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the page is scrolled to its top, so pulling mid-page
                // does not reload.
                return webView.getScrollY() == 0;
            }
        });
    }

    @Override
    public void onRefreshComplete() {

        // Delegates to stopRefresh, which ignores a refresh layout that is not bound yet.
        stopRefresh();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadHomePage() {
        // webView stays null until onCreateView has run initViews, so earlier calls do nothing.
        if (webView != null) {
            webView.loadUrl(Constants.WEB_BASE_URL + "app/find.html");
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_find, null);
        // initViews finds every view through rootView, so rootView must be assigned first.
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If it is still showing, it is dismissed and dropped so it does not outlive the
        // fragment's views.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, both keyed by the class's simple name, so analytics
        // times each visible period.
        MobclickAgent.onPageEnd(FindFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(FindFragment.class.getSimpleName());
    }

    @Override
    public void stopRefresh() {
        // refreshLayout is null until initViews has run.
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }

    }

}
