/*
 * Routes two web links through TransferHelper.openLink from one bare activity and checks where
 * each lands. A plain page opens BrowseActivity with that page loaded, while the same page with
 * login=true, once the token is cleared, goes to RegisterSelectActivity carrying the link.
 */
package com.landario.app.browse;

import android.app.Activity;
import android.content.Intent;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.register.ui.activity.RegisterSelectActivity;
import com.landario.app.x5web.X5WebView;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 62: an http link opens the in-app browser on that page; one that needs sign-in goes to sign-in first. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    @Test
    public void httpLinkOpensInTheAppBrowser() throws Exception {
        ApiServer api = AppHost.api();
        // The page is served by the stub server, so its address is a real http link.
        String page = api.baseUrl() + "help/rules.html";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, page);
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, link).setup().get();
        // The condition is never true, so this call only gives the web view time to start loading
        // before its address is read.
        AppHost.await(() -> false, 200);
        assertEquals(page, ((X5WebView) browse.findViewById(R.id.browse_web_view)).getUrl());

        // An empty token is the signed-out state that the login=true link is expected to divert to
        // sign-in.
        BaseApplication.token = "";
        TransferHelper.openLink(from, page + "?login=true");
        // getNextStartedActivity already consumed the first intent, so this one is what the second
        // openLink started.
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(RegisterSelectActivity.class.getName(), from.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        // The full link, query included, is passed in the extra named extra.
        assertEquals(page + "?login=true", login.getStringExtra("extra"));
    }
}
