/*
 * Exercises the sign-in choice screens: with an empty BaseApplication.token the first tap only
 * fetches a token and opens nothing, and a later tap opens the chosen screen. The WeChat test
 * installs a package named com.tencent.mm, hands an auth code to WXEntryActivity, then checks the
 * stored profile and that the server ties both the device token and that WeChat code to the same
 * uid. The other tests check which screen each choice starts, the message shown when no WeChat
 * package is installed, and the older select screen.
 */
package com.landario.app.register;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.LoginRegisterSelectActivity;
import com.landario.app.register.ui.activity.LoginActivity;
import com.landario.app.register.ui.activity.RegisterActivity;
import com.landario.app.register.ui.activity.RegisterSelectActivity;
import com.landario.app.wxapi.WXEntryActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: choose how to sign in; a device without a token gets one first, WeChat sign-in needs the WeChat client,
 * and WeChat's answer signs in the account of that WeChat user (made on its first sign-in).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterSelectJobTest {
    @Test
    public void weChatAnswerSignsInItsAccount() throws Exception {
        final ApiServer api = AppHost.api();
        // Clearing the token makes the first WeChat tap only fetch one; the second tap, after the
        // wait, is the one that goes on to the WeChat request.
        BaseApplication.token = "";
        PackageInfo client = new PackageInfo();
        client.packageName = "com.tencent.mm";
        // Installing a package under this name is what separates this test from the one below,
        // where the same tap shows a message and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);
        ActivityController<RegisterSelectActivity> select = Robolectric.buildActivity(RegisterSelectActivity.class).setup();
        select.get().findViewById(R.id.wechat_login_layout).performClick();
        AppHost.await(() -> !BaseApplication.token.isEmpty(), 3000);
        select.get().findViewById(R.id.wechat_login_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // WeChat's answer comes back to the app's entry screen, then the sign-in screen shows again
        select.pause();
        // The answer arrives as an intent carrying error code 0 and an auth code, while the select
        // screen is paused as it would be behind another screen.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)
                .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "wx-0201-a7c3")).setup();
        select.resume();
        AppHost.await(() -> PreferenceManager.getDefaultSharedPreferences(select.get()).getString("uid", null) != null, 3000);
        String uid = PreferenceManager.getDefaultSharedPreferences(select.get()).getString("uid", null);
        // The expected name is the Chinese for "WeChat user" followed by the last four characters
        // of the auth code sent above.
        assertEquals("微信用户a7c3", PreferenceManager.getDefaultSharedPreferences(select.get()).getString("user_name", null));
        assertEquals("the device's token is signed in", uid,
                new JSONObject(SignIn.post(api, "user/get_info", "token=" + BaseApplication.token)).getString("uid"));
        // Posting the same code again must give back the same uid, so a repeat sign-in of that
        // WeChat user makes no second account.
        assertEquals("the same WeChat user signs in to the same account", uid,
                new JSONObject(SignIn.post(api, "user/wechat_login", "code=wx-0201-a7c3")).getString("uid"));
    }

    @Test
    public void firstTapFetchesTokenThenChoicesOpenTheirScreens() throws Exception {
        ApiServer api = AppHost.api();
        BaseApplication.token = "";
        final RegisterSelectActivity activity = Robolectric.buildActivity(RegisterSelectActivity.class).setup().get();
        activity.findViewById(R.id.other_login_method_text).performClick();
        AppHost.await(() -> !BaseApplication.token.isEmpty(), 3000);
        // The request log must hold a token/get call, and the fetched token must also be saved
        // under "token" in the default preferences.
        assertTrue(api.requests.toString().contains("token/get"));
        assertEquals(BaseApplication.token, PreferenceManager.getDefaultSharedPreferences(activity).getString("token", null));
        assertNull("the first tap only fetches the token", shadowOf(activity).getNextStartedActivity());

        // each tap is followed by a looper run: the views' click binder takes the next tap only then
        activity.findViewById(R.id.other_login_method_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.register_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // no WeChat client here: the app says so instead of sending the request
        activity.findViewById(R.id.wechat_login_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The toast text must contain the Chinese word for WeChat.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("微信"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void olderSelectScreenOpensRegistration() throws Exception {
        AppHost.api();
        BaseApplication.token = "";
        // The older select screen keeps the same token-first rule: its first tap fetches, and the
        // second starts the RegisterActivity in the app's activity package, not the one in
        // register.ui.
        final LoginRegisterSelectActivity activity = Robolectric.buildActivity(LoginRegisterSelectActivity.class).setup().get();
        activity.findViewById(R.id.register_text).performClick();
        AppHost.await(() -> !BaseApplication.token.isEmpty(), 3000);
        activity.findViewById(R.id.register_text).performClick();
        assertEquals(com.landario.app.activity.RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
