/*
 * Shows a rules page in a ScrollWebView and keeps the bottom label disabled until the page has
 * been scrolled to its end, or until the page turns out to be short enough to fit. Two paths
 * update the label. One is a check posted 150 ms after loading reaches 100 percent; the other is
 * onScrollChanged, on every scroll. Tapping the enabled label stores the is_rule_tip flag in the
 * default SharedPreferences, returns result code 1000 and closes the screen.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.widget.ScrollWebView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.util.Logger;

/**
 * 规则说明Activity
 */
public class RuleTipActivity extends BaseActivity implements View.OnClickListener, ScrollWebView.ScrollInterface {

    @Bind(R.id.rule_tip_webview)
    ScrollWebView webView;               // WebView

    @Bind(R.id.rule_tip_text)
    TextView      tipText;                 // 文本

    SharedPreferences preferences;          // Setting

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, since it looks the bound views up in the
        // inflated layout.
        setContentView(R.layout.wenwan_rule_tip_layout);
        ButterKnife.bind(this);

        // 初始化SettingSP
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // 初始化视图
        tipText.setOnClickListener(this);

        // The clients and the scroll callback are attached before loadUrl, so the first page load
        // already reports progress.
        setupWebView();
        webView.loadUrl("http://www.exampleapp.example/rules.html");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A disabled TextView does not fire click events, so this branch runs only after one
            // of the bottom checks has enabled the label.
            case R.id.rule_tip_text: {
                // 关闭规则提示窗口
                preferences.edit().putBoolean("is_rule_tip", true).commit();
                setResult(1000, new Intent());
                finish();
                break;
            }
        }
    }

    /**
     * 初始化WebView
     *
     */
    private void setupWebView() {
        showLoadingDialog();
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);// 支持Javascript
        String userAgent = webSetting.getUserAgentString();
        // The suffix is appended with no separator, so it joins onto the last token of the default
        // user agent string.
        webSetting.setUserAgentString(userAgent + "exampleapp");
        // Setting any WebViewClient keeps navigations inside this WebView rather than handing them
        // to another app. The overrides below only defer to the default behaviour.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });// 添加WebViewClient对象
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    dissmissDialog();
                    // Content height is read 150 ms after the page reports 100 percent, not inside
                    // the progress callback itself.
                    webView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Content height is in CSS pixels and is multiplied by the scale so it
                            // can be compared with view pixels, with 20 dp of slack. With density
                            // 2, content 800 at scale 1.5 gives 1200; the view gives 1100 height +
                            // 0 scroll + 40 = 1140. Since 1200 > 1140, the label stays disabled.
                            if (webView.getContentHeight() * webView.getScale() <= (webView.getHeight() + webView.getScrollY() + Math
                                    .round(LandaRioApplication.density * 20))) {
                                tipText.setText("朕知道了");
                                tipText.setEnabled(true);
                            } else {
                                tipText.setEnabled(false);
                                tipText.setText("请阅读全部规则");
                            }
                        }

                    }, 150);

                }
            }

        });
        webView.setScrollInterface(this);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // This is the same bottom test as the load check, but with 10 dp of slack. At density 2,
        // content 1200 and height 1100 scrolled by 85 leave 15, which is within 20, so the label
        // is enabled.
        float webViewContentHeight = webView.getContentHeight() * webView.getScale();
        float webViewCurrentHeight = webView.getHeight() + webView.getScrollY();
        Logger.error("webViewContentHeight=" + webViewContentHeight);
        Logger.error("webViewCurrentHeight=" + webViewCurrentHeight);
        if ((webViewContentHeight - webViewCurrentHeight) <= (LandaRioApplication.density * 10)) {
            Logger.error("WebView滑动到了底端");
            tipText.setText("朕知道了");
            tipText.setEnabled(true);
        } else {
            // Scrolling back up disables the label again, so it stays enabled only while the
            // bottom of the page is in view.
            tipText.setEnabled(false);
            tipText.setText("请阅读全部规则");
        }
    }

}
