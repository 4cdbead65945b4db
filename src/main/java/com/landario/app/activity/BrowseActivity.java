/*
 * Opens a web page in BrowseFragment. The url, title and redirect flag come from intent extras, or
 * from the query of the opening link when no url extra is given.
 */
package com.landario.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.landario.app.R;
import com.landario.app.fragment.BrowseFragment;
import com.landario.app.framwork.BaseImpActivity;

/**
 * 网页ACT：url、title、redirect，链接browse/browse_tran（透明页）
 */
public class BrowseActivity extends BaseImpActivity {

    private String url;

    private String title;

    private boolean isRedirect;

    private boolean isTransparent;

    BrowseFragment browseFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Redirect defaults to true when the extra is absent.
        isRedirect = getIntent().getBooleanExtra("redirect", true);
        Uri uri = getIntent().getData();
        if (uri != null && TextUtils.isEmpty(url)) {
            // 通过链接打开时从链接参数读取
            url = uri.getQueryParameter("url");
            title = uri.getQueryParameter("title");
            String redirect = uri.getQueryParameter("redirect");
            // Any value other than "false" or "0" counts as true, and so does a missing parameter;
            // "redirect=0" turns it off.
            isRedirect = !"false".equals(redirect) && !"0".equals(redirect);
        }
        // Transparent exactly when the title bar is hidden, that is, when the link host is
        // browse_tran.
        isTransparent = !isSupportTitleBar();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected boolean isSupportTitleBar() {
        // 在initData之前调用，直接读链接
        Uri uri = getIntent().getData();
        // An intent with no link, or with any other host, keeps the title bar.
        return uri == null || !"browse_tran".equals(uri.getHost());
    }

    @Override
    protected void initView() {
        // Uses an empty title rather than null when none is given.
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, TextUtils.isEmpty(title) ? "" : title);
        browseFragment = BrowseFragment.newInstance(url, true, isTransparent, isRedirect);
        fragmentAssembler(browseFragment, R.id.wenwan_replace_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 网页能后退时先后退
        if (browseFragment != null && browseFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
